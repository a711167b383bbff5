/*
 * Publishes page requests as one-shot Event values on one LiveData. showPage wraps the page number
 * in ShowPage and sets it. Observers obtain that same LiveData from getPageState.
 */
package app.handout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class PageViewerViewModel : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    private val stateLazy = lazy { createLiveState() }
    /**
     * This forces stateLazy during construction, so it must stay declared above this line. Because
     * getLiveState and pageState share one instance, showPage reaches every observer.
     */
    private val pageState = getLiveState()

    private fun getLiveState(): MutableLiveData<Event<PageEvent>> {
        return stateLazy.value
    }

    private fun createLiveState(): MutableLiveData<Event<PageEvent>> {
        return MutableLiveData()
    }

    fun getPageState(): MutableLiveData<Event<PageEvent>> {
        return pageState
    }

    fun showPage(page: Int) {
        getLiveState().value = Event(PageEvent.ShowPage(page))
    }

    sealed class PageEvent {
        data class ShowPage(val page: Int) : PageEvent()
    }

}
