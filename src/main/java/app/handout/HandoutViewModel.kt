/*
 * Holds the state for viewing a handout: loading it once through the use case, exposing load
 * results as HandoutState, the shown page as ViewingState, and one-off navigation as events.
 * showHandout starts a load only from Initial, Error or Offline. On success the info is posted as
 * Content before the requested page is selected, because page selection only acts while the state
 * is Content. On failure the state becomes Offline or Error, and the page goes back to
 * Undetermined.
 */
package app.handout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.click.debounce.postEvent
import app.concurrent2.runAsync
import app.dispatchers.TransferError
import app.common.event.Event
import app.dispatchers.ErrorType as TransferStatus
import app.handout.HandoutViewModel2.HandoutState
import app.handout.HandoutViewModel2.Navigation
import app.handout.HandoutViewModel2.ViewingState
import app.handout.domain.HandoutUseCase
import app.handout2.HandoutType
import kotlinx.coroutines.launch
import handout.OfferCounterFormatter

class HandoutViewModel(
    private val getHandout: HandoutUseCase,
    private val visiblePageMapper: OfferCounterFormatter
) : HandoutViewModel2() {

    companion object

    /**
     * Assigned only in the success callback, so it must not be read before a load has succeeded.
     */
    private lateinit var handoutInfo: HandoutInfo

    private val mutableState = MutableLiveData<HandoutState>(HandoutState.Initial)
    override val state: MutableLiveData<HandoutState> = mutableState

    private val mutablePage = MutableLiveData<ViewingState>(ViewingState.Undetermined)
    override val viewingState: MutableLiveData<ViewingState> = mutablePage

    private val mutableHandoutInfo = MutableLiveData<Event<Navigation>>()
    override val swipeState: MutableLiveData<Event<Navigation>> = mutableHandoutInfo

    override fun showHandout(position: Int, handoutType: HandoutType) {
        // The non-null assertion holds because the state starts as Initial and is only ever set to
        // non-null values.
        when (state.value!!) {
            is HandoutState.Initial, is HandoutState.Error, is HandoutState.Offline -> {
                // Calls made during Loading or Content are ignored, so a repeated call cannot
                // start a second request or reload content that is already shown.
                loadHandout(position, handoutType)
            }
            is HandoutState.Loading, is HandoutState.Content -> {
                // do nothing
            }
        }
    }

    private fun loadHandout(position: Int, handoutType: HandoutType) {
        viewModelScope.launch {
            // Loading is set before the request starts, so a repeated showHandout in the meantime
            // falls into the ignored branch.
            mutableState.setValue(HandoutState.Loading)
            runAsync<HandoutInfo>({ getHandout.handout(handoutType) },
                { loadedInfo ->
                    handoutInfo = loadedInfo
                    postLoaded(handoutInfo)
                    // Must come after postLoaded; while the state is still Loading, selectPage
                    // would do nothing.
                    selectPage(position)
                }, ::handleError)
        }
    }

    override fun selectPage(position: Int) {
        ifHandoutLoaded { handoutState ->
            onStateSelected(position, handoutState)
        }
    }

    private fun postLoaded(handoutInfo: HandoutInfo) {
        mutableState.setValue(
            HandoutState.Content(
                handoutInfo
            )
        )
    }

    /**
     * Network and timeout errors map to Offline. Every other status maps to Error.
     */
    private fun handleError(status: TransferStatus, exception: TransferError) {
        mutableState.setValue(
            when (status) {
                TransferStatus.NETWORK_ERROR, TransferStatus.TIMEOUT_ERROR -> HandoutState.Offline
                TransferStatus.IO_ERROR -> {
                    // An empty handout additionally emits a navigation event
                    if (exception._message == "No data available") {
                        mutableHandoutInfo.postEvent(Navigation.GoToGalviRia)
                    }
                    HandoutState.Error
                }
                else -> HandoutState.Error
            }
        )

        // Clears any page still shown from earlier, so the view does not keep a label for content
        // that failed.
        mutablePage.setValue(ViewingState.Undetermined)
    }

    /**
     * Runs the action only while content is loaded. In any other state the call is silently
     * dropped.
     */
    private fun ifHandoutLoaded(action: (HandoutState.Content) -> Unit) {
        val currentState = state.value
        if (currentState is HandoutState.Content) {
            action(currentState)
        }
    }

    private fun onStateSelected(position: Int, handoutState: HandoutState.Content) {
        val pages: List<ImageInfo> = handoutState.handoutInfo.images
        if (pages.isNotEmpty()) {
            // An out-of-range position falls back to the first page. For example, position 5 with
            // three pages selects page 0. An empty page list selects nothing.
            val pageToSelect = if (position in pages.indices) {
                position
            } else {
                0
            }

            selectPage(pageToSelect, pages)
        }
    }

    private fun selectPage(index: Int, pages: List<ImageInfo>) {
        val value = viewingState.value
        // Emits only when the page changes, so selecting the page already shown does not notify
        // observers again.
        if (value !is ViewingState.Viewing || value.position != index) {
            mutablePage.setValue(
                ViewingState.Viewing(
                    index,
                    visiblePageMapper.getPageLabel(index, pages.size),
                    pages[index].original
                )
            )
        }
    }
}
