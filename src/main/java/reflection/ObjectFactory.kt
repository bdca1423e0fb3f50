package reflection

interface ObjectFactory {
    fun construct(): Any?
}
