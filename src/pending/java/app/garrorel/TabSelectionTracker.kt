package app.garrorel

import com.google.android.material.tabs.TabLayout

class TabSelectionTracker(private val tabLayout: TabLayout) : TabLayout.d {
    enum class TabEvent {
        SELECTED, UNSELECTED, COMPLETED
    }

    private var selectedPosition: Int = 0
    private var eventListener: ((event: TabEvent, changedTab: TabLayout.g) -> Unit)? = null

    companion object {
        const val TAB_LIMIT = 8
    }

    init {
        tabLayout.h(this)
    }

    override fun a(tab: TabLayout.g) {

    }

    override fun b(selectedTab: TabLayout.g) {
        val unselectedTab = tabLayout.A(selectedPosition)
        // Moving from 2 to 3 gives COMPLETED; moving from 3 to 1, or reselecting 2, gives
        // UNSELECTED.
        if (unselectedTab != null) {
            // moving forward marks the previous tab as completed
            if (selectedPosition < selectedTab.g()) {
                eventListener?.invoke(TabEvent.COMPLETED, unselectedTab)
            } else eventListener?.invoke(TabEvent.UNSELECTED, unselectedTab)
        }

        // SELECTED is always sent last, after any event for the previous tab, which is skipped
        // when no tab exists at the stored position.
        eventListener?.invoke(TabEvent.SELECTED, selectedTab)
    }

    override fun c(prevSelectedTab: TabLayout.g) {
        selectedPosition = prevSelectedTab.g()
    }

    fun setEventListener(listener: ((event: TabEvent, tab: TabLayout.g) -> Unit)?) {
        eventListener = listener
    }
}
