/*
 * Shared delay constants, where the ripple delay is twice the default: 2 × 140 = 280 ms.
 */
package de.mineto.app.style.composable.values

object Delays {
    private const val defaultDelayInMs = 140L

    const val rippleDelayInMs = 2 * defaultDelayInMs
}
