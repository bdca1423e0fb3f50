/*
 * An unchecked exception that carries only a message.
 */
package strictmode

class PolicyViolation(message: String) : RuntimeException(message)
