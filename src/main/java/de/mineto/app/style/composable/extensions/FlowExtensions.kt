/*
 * Collects the flow in a LaunchedEffect keyed on that flow, so a new flow restarts collection;
 * collectLatest cancels an unfinished action when a newer value arrives.
 */
package de.mineto.app.style.composable.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
fun <T> SharedFlow<T>.collectInLaunchedEffect(
    action: suspend (T) -> Unit,
) {
    LaunchedEffect(this) {
        this@collectInLaunchedEffect.collectLatest(action)
    }
}
