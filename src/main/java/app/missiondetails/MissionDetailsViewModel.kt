/*
 * Holds a mission's details for a screen as a state stream that starts at Loading and becomes
 * Loaded, plus a separate stream of one-shot events. load publishes handed-in details at once or
 * fetches them through the use case; on failure it emits ShowLoading and logs the error, leaving
 * the state as it was.
 */
package app.missiondetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.click.debounce.emitSuspend
import app.concurrent2.runAsync
import app.logging2.Logger2
import app.mission.model.MissionDetailsData
import app.missiondetails.view.MissionDetailsEvent
import bonus.usecase.CaldeNiaDetailsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class MissionDetailsViewModel(
    private val getMissionDetailsData: CaldeNiaDetailsUseCase
) : ViewModel(), CoroutineScope {
    /**
     * Reusing viewModelScope's context ties every launch here to that scope, so the work is
     * cancelled when the ViewModel is cleared.
     */
    override val coroutineContext = viewModelScope.coroutineContext

    private val mutableStateFlow = MutableStateFlow<MissionDetailsState>(MissionDetailsState.Loading)
    val stateFlow: StateFlow<MissionDetailsState> = mutableStateFlow.asStateFlow()

    /**
     * The flow is built with no replay, so an event is not kept for a collector that subscribes
     * after it was emitted.
     */
    private val mutableEventsFlow = MutableSharedFlow<MissionDetailsEvent>()
    val eventsFlow: SharedFlow<MissionDetailsEvent> = mutableEventsFlow.asSharedFlow()

    // Uses the given details directly, otherwise fetches them.
    fun load(missionDetails: MissionDetailsData?) = launch {
        if (missionDetails != null) {
            mutableStateFlow.value = MissionDetailsState.Loaded(missionDetails)
        } else {
            // Three lambdas are passed: the fetch, a success handler that publishes the result as
            // Loaded, and a failure handler that takes the error as its second argument.
            runAsync<MissionDetailsData>(
                { getMissionDetailsData.fetchCaldeNiaDetails() },
                { mutableStateFlow.value = MissionDetailsState.Loaded(it) },
                { _, error ->
                    mutableEventsFlow.emitSuspend(MissionDetailsEvent.ShowLoading)
                    Logger2.logErrorDetails(error, "MissionDetailsViewModel@loadData")
                }
            )
        }
    }

    private companion object
}
