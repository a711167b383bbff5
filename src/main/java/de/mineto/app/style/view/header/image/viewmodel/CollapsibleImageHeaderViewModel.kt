/*
 * Turns AppBarLayout scroll offsets into one of four header states held in LiveData. The listener
 * classifies each offset, and switchTo publishes only real changes, so observers see each
 * transition once. Before any offset arrives the state is null.
 */
package de.mineto.app.style.view.header.image.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class CollapsibleImageHeaderViewModel : ViewModel() {

    private val mutableState = MutableLiveData<CollapsibleHeaderState>()
    val state: LiveData<CollapsibleHeaderState> = mutableState

    /**
     * Order matters: the two end positions are tested first, and a partial offset switches state
     * only right after an end state. For example, with a range of 300, offset -120 after Expanded
     * gives Collapsing, and a later -200 keeps it, since neither partial test matches.
     */
    val toolbarListener = AppBarLayout.OnOffsetChangedListener { appBar, offset ->
        when {
            isExpanded(offset) -> switchTo(CollapsibleHeaderState.Expanded)
            isCollapsed(appBar, offset) -> switchTo(CollapsibleHeaderState.Collapsed)
            isExpanding(appBar, offset) -> switchTo(CollapsibleHeaderState.Expanding)
            isCollapsing(appBar, offset) -> switchTo(CollapsibleHeaderState.Collapsing)
        }
    }

    private fun isExpanded(offset: Int): Boolean = offset == 0

    /**
     * Offsets are zero or negative, hence abs.
     */
    private fun isExpanding(appBar: AppBarLayout, offset: Int): Boolean = abs(offset) < appBar.totalScrollRange && mutableState.value == CollapsibleHeaderState.Collapsed

    private fun isCollapsed(appBar: AppBarLayout, offset: Int): Boolean = abs(offset) == appBar.totalScrollRange

    private fun isCollapsing(appBar: AppBarLayout, offset: Int): Boolean = abs(offset) < appBar.totalScrollRange && mutableState.value == CollapsibleHeaderState.Expanded

    private fun switchTo(state: CollapsibleHeaderState) {
        if (mutableState.value != state) {
            mutableState.value = state
        }
    }

    sealed class CollapsibleHeaderState {
        data object Expanded : CollapsibleHeaderState()
        data object Expanding : CollapsibleHeaderState()
        data object Collapsing : CollapsibleHeaderState()
        data object Collapsed : CollapsibleHeaderState()
    }

    /**
     * This is false while the state is still null.
     */
    fun isCollapsibleHeaderStateExpanded() = state.value == CollapsibleHeaderState.Expanded
}
