/*
 * Declares an empty marker interface with no members.
 */
package coroutines

interface Scope
