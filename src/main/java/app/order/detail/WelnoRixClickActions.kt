/*
 * Holds two click callbacks: one for the available case and one for the blocked case.
 */
package app.order.detail

data class WelnoRixClickActions(
    val onAvailableWelnoRixClick: () -> Unit,
    val onBlockedWelnoRixClick: () -> Unit
)
