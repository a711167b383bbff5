package ui.mission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatchers.TransferResult
import app.mission.model.MissionDetailsData
import app.mission.model.MissionTeaserData
import bonus.usecase.BonusMissionsWithTeaserUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The mission teaser of the bonus overview, shared in the activity: the customer's current mission
 * (GET the bonus missions once, mapped to the teaser). A failed load shows the error card with the
 * mission details error dialog open.
 */
class MissionTeaserSharedViewModel(
    private val getBonusMissionsWithTeaserUseCase: BonusMissionsWithTeaserUseCase,
) : ViewModel() {

    private val mutableState = MutableStateFlow<MissionTeaserState>(MissionTeaserState.Loading)
    val state: StateFlow<MissionTeaserState> = mutableState.asStateFlow()

    fun loadMissions() {
        viewModelScope.launch { load() }
    }

    /** The error card's retry: shows the spinner, waits [millis], then loads again. */
    fun delay(millis: Long) {
        mutableState.value = MissionTeaserState.Loading
        viewModelScope.launch {
            kotlinx.coroutines.delay(millis)
            load()
        }
    }

    /** Opens or closes the mission details error dialog; only an error state has one. */
    fun setExpanded(expanded: Boolean) {
        mutableState.update { state ->
            if (state is MissionTeaserState.Error) {
                MissionTeaserState.Error(if (expanded) MissionTeaserState.DialogState.ERROR else MissionTeaserState.DialogState.HIDDEN)
            } else {
                state
            }
        }
    }

    private suspend fun load() {
        mutableState.value = when (val result = getBonusMissionsWithTeaserUseCase.fetchBonusMissionsWithTeaser()) {
            is TransferResult.Success -> (result.data as Pair<*, *>).let { MissionTeaserState.Content(it.first as MissionTeaserData, it.second as MissionDetailsData?) }
            is TransferResult.Failure -> MissionTeaserState.Error(MissionTeaserState.DialogState.ERROR)
        }
    }
}
