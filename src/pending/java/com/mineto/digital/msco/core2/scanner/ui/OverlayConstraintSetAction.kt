/*
 * Each time it runs, it takes a cloned snapshot from the layout scope and either stores it in both
 * shared states or sends it down the channel.
 */
package com.mineto.digital.msco.core2.scanner.ui

import a2.A_2
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import kotlinx.coroutines.channels.Channel

class OverlayConstraintSetAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<A_2?>,
    private val end: MutableState<A_2?>,
    private val channel: Channel<A_2>,
) : () -> Unit {
    override fun invoke() {
        val next = A_2(scope.f().clone())
        // The first snapshot seeds both states; later ones are handed over through the channel.
        if (start.value == null || end.value == null) {
            start.value = next
            end.value = start.value
        } else {
            // trySend does not suspend, so this can run outside a coroutine.
            channel.trySend(next)
        }
    }
}
