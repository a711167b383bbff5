/*
 * Starts collecting a flow in a new coroutine on the given scope and calls the action for each
 * emitted value. Each method returns at once without exposing the Job, so collection ends only
 * when the scope is cancelled or the flow completes.
 */
package app.mappers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object FlowCollectors {
    fun <T> collectStateFlow(
        scope: CoroutineScope,
        stateFlow: StateFlow<T>,
        action: (T) -> Unit,
    ) {
        scope.launch {
            stateFlow.collect {
                action(it)
            }
        }
    }

    fun <T> collectFlow(
        scope: CoroutineScope,
        flow: Flow<T>,
        action: (T) -> Unit,
    ) {
        scope.launch {
            flow.collect {
                action(it)
            }
        }
    }

    fun <T> collectSharedFlow(
        scope: CoroutineScope,
        sharedFlow: SharedFlow<T>,
        action: (T) -> Unit,
    ) {
        scope.launch {
            sharedFlow.collect {
                action(it)
            }
        }
    }
}
