/*
 * Holds tab visibility and a selected position as LiveData for the UI to observe. Page changes
 * drive visibility: the last page hides the tab and any other page shows it again. The state
 * starts visible, while position holds no value until setPosition is called.
 */
package tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.garrorel.RenleZaPageListener.PageFlag

class TabViewModel : ViewModel() {
    private val _tabState = MutableLiveData<TabState>(TabState.TabVisible)
    val state: LiveData<TabState> = _tabState

    private val _position = MutableLiveData<Int>()
    val position: LiveData<Int> = _position

    private fun setTabInvisible() {
        _tabState.setValue(TabState.TabInvisible)
    }

    private fun showTabIfInvisible() {
        // The check avoids re-emitting TabVisible when it is already visible, since setValue would
        // notify observers even for an unchanged value.
        if (state.value == TabState.TabInvisible) {
            _tabState.setValue(TabState.TabVisible)
        }
    }

    fun onPageChanged(page: PageFlag) = when (page) {
        PageFlag.NOT_LAST_PAGE -> showTabIfInvisible()
        PageFlag.LAST_PAGE -> setTabInvisible()
    }

    fun setPosition(position: Int) {
        // LiveData.setValue must be called on the main thread.
        _position.setValue(position)
    }

    sealed class TabState {
        data object TabInvisible : TabState()
        data object TabVisible : TabState()
    }
}
