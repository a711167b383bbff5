package app.handout

import androidx.lifecycle.H_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.event.Event
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class PageViewerViewModel : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Must stay declared above pageState: property initializers run in order, and pageState reads
     * this during construction.
     */
    private val stateLazy = lazy { createLiveState() }
    /**
     * The same instance that showPage posts to and getPageState returns.
     */
    private val pageState = getLiveState()

    private fun getLiveState(): H_2<Event<PageEvent>> {
        return stateLazy.value
    }

    private fun createLiveState(): H_2<Event<PageEvent>> {
        return H_2()
    }

    fun getPageState(): H_2<Event<PageEvent>> {
        return pageState
    }

    fun showPage(page: Int) {
        getLiveState().p(Event(PageEvent.ShowPage(page)))
    }

    sealed class PageEvent {
        data class ShowPage(val page: Int) : PageEvent()
    }

}
