/*
 * Declares an abstract ViewModel contract: implementations load or refresh handouts for a
 * HandoutType and publish the outcome through state, which moves among the HandoutViewState cases.
 * Only ContentState carries data.
 */
package app.handout

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.handout2.HandoutType

abstract class HandoutViewModelContract : ViewModel() {

    abstract fun loadHandouts(handoutType: HandoutType)
    abstract fun refreshHandouts(handoutType: HandoutType)

    abstract val state: LiveData<HandoutViewState>

    sealed class HandoutViewEvent {

        data class ImageSelected(val position: Int) : HandoutViewEvent()
    }

    sealed class HandoutViewState {

        data object InitialState : HandoutViewState()
        data object LoadingState : HandoutViewState()
        data object LoadingErrorState : HandoutViewState()
        data object NetworkErrorState : HandoutViewState()
        data class ContentState(val handoutInfo: HandoutInfo) : HandoutViewState()
    }
}
