/*
 * Syncs a toolbar title and a ViewPager2 position to the handout viewing state. Only the Viewing
 * state changes anything, and the pager is moved only when its current item differs, with no
 * smooth scrolling.
 */
package app.toolbar

import app.handout.HandoutViewModel2
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

class PageBinder {
    fun bind(params: Params) {
        val pageState = params.pageState
        // Any other viewing state leaves both the title and the pager as they are.
        if (pageState is HandoutViewModel2.ViewingState.Viewing) {
            applyPageState(params.views, pageState)
        }
    }

    private fun applyPageState(views: Views, pageState: HandoutViewModel2.ViewingState.Viewing) {
        views.toolbar.title = pageState.text
        // The position is set only when it differs, so a bind for the page already shown does not
        // call setCurrentItem. Passing false jumps straight to the page without animation.
        if (views.pagesList.currentItem != pageState.position) {
            views.pagesList.setCurrentItem(pageState.position, false)
        }
    }

    data class Params(
        val pageState: HandoutViewModel2.ViewingState,
        val views: Views
    )

    data class Views(
        val toolbar: Toolbar,
        val pagesList: ViewPager2
    )
}
