/*
 * Wraps a remembered LazyListState and calls onScrolledToEnd when a list that has left its top can
 * no longer scroll forward.
 */
@file:JvmName("LazyListScrolledToEndStateKt")

package de.mineto.app.style.composable.state

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun rememberLazyListScrolledToEndState(
    onScrolledToEnd: () -> Unit
): LazyListState {
    val lazyListState = rememberLazyListState()
    // Requiring canScrollBackward keeps a list that fits on screen, which cannot scroll either
    // way, from counting as scrolled to the end.
    val reachedBottom: Boolean =
        lazyListState.canScrollBackward && !lazyListState.canScrollForward

    // notify once the end of the list is reached
    LaunchedEffect(reachedBottom) {
        if (reachedBottom) {
            onScrolledToEnd()
        }
    }

    return lazyListState
}
