/*
 * Two parts let the observer outlive recompositions. The rememberUpdatedState holders keep the
 * newest callbacks, and the DisposableEffect keyed on the owner registers one observer that reads
 * those holders. The effect re-registers only when the LifecycleOwner itself changes, and disposal
 * removes the observer again. A newly added lifecycle observer is caught up to the owner's current
 * state. So entering the composition while the owner is resumed fires onCreate, onStart and
 * onResume at once.
 */
package de.mineto.app.style.composable.helper

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Runs the given callback for each lifecycle event of the current LifecycleOwner while this
 * composable is in the composition. The latest lambdas are used, so recompositions don't
 * re-register the observer.
 */
@Composable
fun ListenToLifecycleEvents(
    onCreate: () -> Unit = {},
    onStart: () -> Unit = {},
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onStop: () -> Unit = {},
    onDestroy: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Each holder is updated on every recomposition, so the observer created once below always
    // calls the newest lambda passed in.
    val currentOnCreate by rememberUpdatedState(onCreate)
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnResume by rememberUpdatedState(onResume)
    val currentOnPause by rememberUpdatedState(onPause)
    val currentOnStop by rememberUpdatedState(onStop)
    val currentOnDestroy by rememberUpdatedState(onDestroy)

    // Keyed on the owner: a different owner disposes the old registration before the new one is
    // added, so no owner keeps a stale observer.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> currentOnCreate()
                Lifecycle.Event.ON_START -> currentOnStart()
                Lifecycle.Event.ON_RESUME -> currentOnResume()
                Lifecycle.Event.ON_PAUSE -> currentOnPause()
                Lifecycle.Event.ON_STOP -> currentOnStop()
                Lifecycle.Event.ON_DESTROY -> currentOnDestroy()
                // Listed so the when covers every enum constant; it has no callback of its own.
                Lifecycle.Event.ON_ANY -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Without this removal the lifecycle would keep the observer and call into a composable
        // that has left the composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
