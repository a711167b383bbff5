/*
 * Runs a suspend block after a delay in milliseconds, tied to the composition.
 */
package de.mineto.app.style.composable.sideeffect

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

@Composable
fun DelayedLaunchedEffect(
    key: Any?,
    delay: Long = 300L,
    block: suspend CoroutineScope.() -> Unit
) {
    LaunchedEffect(key) {
        // A change of key cancels this wait and starts it over, so block runs only once key has
        // held for the full delay.
        delay(delay)
        block()
    }
}
