/*
 * Sealed state hierarchy in which every state carries a version; UninitializedState is one shared
 * instance fixed at -1, and the others take theirs at construction.
 */
package datastore

sealed class CacheState(val version: Int)

class UninitializedState private constructor() : CacheState(-1) {
    companion object {
        @JvmField
        val INSTANCE = UninitializedState()
    }
}

class DataState(version: Int) : CacheState(version)

class FailedState(version: Int) : CacheState(version)

class ClosedState(version: Int) : CacheState(version)

class InvalidState(version: Int) : CacheState(version)
