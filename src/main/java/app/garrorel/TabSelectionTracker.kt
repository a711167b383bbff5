/*
 * Turns TabLayout selection callbacks into SELECTED, UNSELECTED and COMPLETED events for one
 * optional listener, and registers itself on the layout at construction. It relies on
 * onTabUnselected arriving before onTabSelected to record the previous position. The old tab is
 * reported COMPLETED when the new tab lies to its right, otherwise UNSELECTED.
 */
package app.garrorel

import com.google.android.material.tabs.TabLayout

class TabSelectionTracker(private val tabLayout: TabLayout) : TabLayout.OnTabSelectedListener {
    enum class TabEvent {
        SELECTED, UNSELECTED, COMPLETED
    }

    /**
     * Starts at 0, so before any unselect the tab at 0 counts as previous; selecting tab 2 first
     * reports tab 0 as COMPLETED.
     */
    private var selectedPosition: Int = 0
    private var eventListener: ((event: TabEvent, changedTab: TabLayout.Tab) -> Unit)? = null

    companion object {
        const val TAB_LIMIT = 8
    }

    init {
        tabLayout.addOnTabSelectedListener(this)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        val unselectedTab = tabLayout.getTabAt(selectedPosition)
        if (unselectedTab != null) {
            // moving forward marks the previous tab as completed
            if (selectedPosition < selectedTab.position) {
                eventListener?.invoke(TabEvent.COMPLETED, unselectedTab)
            } else eventListener?.invoke(TabEvent.UNSELECTED, unselectedTab)
        }

        // Sent after the previous tab's event, so listeners see the old tab handled first.
        eventListener?.invoke(TabEvent.SELECTED, selectedTab)
    }

    override fun onTabUnselected(prevSelectedTab: TabLayout.Tab) {
        selectedPosition = prevSelectedTab.position
    }

    fun setEventListener(listener: ((event: TabEvent, tab: TabLayout.Tab) -> Unit)?) {
        eventListener = listener
    }
}
