package de.mineto.app.loyaltycenter.overview.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The loyalty centre's help journey: the events its steps send to the screen. */
class LoyaltyCenterHelpJourneyViewModel : ViewModel() {

    sealed class HelpJourneyEvent

    private val journeyEvents = MutableSharedFlow<HelpJourneyEvent>(extraBufferCapacity = 1)
    val events: SharedFlow<HelpJourneyEvent> = journeyEvents
}
