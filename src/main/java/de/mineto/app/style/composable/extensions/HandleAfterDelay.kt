/*
 * Wraps a function so each call launches a coroutine that runs lockOnDelay, waits 60 ms, runs
 * unlockAfterDelay, then calls the function and discards its result.
 */
package de.mineto.app.style.composable.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <R> (() -> R).handleAfterDelay(
    scope: CoroutineScope,
    lockOnDelay: () -> Unit = {},
    unlockAfterDelay: () -> Unit = {},
): () -> Unit = {
    scope.launch {
        lockOnDelay()
        delay(DELAY)
        unlockAfterDelay()
        this@handleAfterDelay()
    }
}

private const val DELAY = 60L
