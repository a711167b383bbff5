/*
 * Declares the abstract contract for a handout viewer as LiveData streams: the load state, the
 * page being viewed and one-shot navigation events. It also nests the sealed types those streams
 * carry. Subclasses supply the streams and implement showHandout and selectPage.
 */
package app.handout

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.common.event.Event
import app.handout2.HandoutType

abstract class HandoutViewModel2() : ViewModel() {

    sealed class HandoutState {
        data object Initial : HandoutState()
        data object Loading : HandoutState()
        data object Error : HandoutState()
        data object Offline : HandoutState()
        data class Content(val handoutInfo: HandoutInfo) : HandoutState()
    }

    abstract fun showHandout(position: Int, handoutType: HandoutType)
    abstract val state: LiveData<HandoutState>

    abstract fun selectPage(page: Int)
    abstract val viewingState: LiveData<ViewingState>

    sealed class ViewingState {
        // Holds the page position together with the text and image URL shown for it.
        data class Viewing(
            val position: Int,
            val text: String,
            val imageUrl: String
        ) : ViewingState()

        data object Undetermined : ViewingState()
    }

    sealed class Navigation {
        data object GoToGalviRia : Navigation()
    }

    sealed class HandoutAction {
        data object ToggleFullscreen : HandoutAction()
        data object DisableSwipe : HandoutAction()
        data object EnableSwipe : HandoutAction()
    }

    /**
     * Each Navigation is wrapped in an Event, while HandoutAction values are not carried by any
     * stream declared here.
     */
    abstract val swipeState: LiveData<Event<Navigation>>
}
