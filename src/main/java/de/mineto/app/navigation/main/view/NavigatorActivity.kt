package de.mineto.app.navigation.main.view

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout

/**
 * What the start tab asks of the activity hosting it: the toolbar and drawer, and the bottom tabs'
 * selection callback. The companion holds the hooks the tab reaches without the activity at hand;
 * they are no-ops until the hosting activity binds them.
 */
interface NavigatorActivity {

    fun setupToolbar(toolbar: Toolbar)

    fun resetDrawerState()

    /**
     * The listener gets the id of each bottom tab selected while the tab shows.
     */
    fun setOnBottomNavItemSelectedListener(listener: (Int) -> Unit)

    fun resetBottomNavigationListener()

    companion object {

        /**
         * Run each time the start tab resumes; the hosting activity binds it.
         */
        var onDockResumed: () -> Unit = {}

        /**
         * Run when the shown tab is selected again; setupScrollBehavior binds it to the tab's list.
         */
        var scrollToTopAction: () -> Unit = {}
            private set

        /**
         * Expands the app bar first, then scrolls the list to the top.
         */
        fun setupScrollBehavior(recyclerView: RecyclerView, appBarLayout: AppBarLayout) {
            scrollToTopAction = {
                appBarLayout.setExpanded(true)
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }
}
