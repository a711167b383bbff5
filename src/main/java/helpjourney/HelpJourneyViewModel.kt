package helpjourney

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The help journey, shared in the activity: the events of its steps, which the screens showing its data reload on. */
class HelpJourneyViewModel : ViewModel() {

    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val journeyEvents: SharedFlow<Unit> = events
}
