/*
 * Either available, or constraints not met with an integer reason code.
 */
package app.state

sealed class Status {
    object Available : Status()
    data class ConstraintsNotMet(
        val reason: Int,
    ) : Status()
}
