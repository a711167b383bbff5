/*
 * Fades in three pairs of views, each a title and its item group. Each pair also slides up into
 * place, and the pairs are staggered. animateIn first hides all six views, then starts one
 * combined animation that reveals the pairs in a fixed order.
 */
package app.search.animation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.delay
import de.mineto.app.style.animation.extensions.duration

class SearchResultsAnimator {
    fun animateIn(
        popularTermsTitle: TextView,
        popularItemsViewGroup: ViewGroup,
        recentTermsTitle: TextView,
        recentItemsViewGroup: ViewGroup,
        recentlySeenRecipesTitle: TextView,
        recentlySeenRecipesViewGroup: ViewGroup
    ) {
        // Alpha is set to zero up front so no view is visible during the shared start delay before
        // its own fade begins.
        listOf(
            popularTermsTitle,
            popularItemsViewGroup,
            recentTermsTitle,
            recentItemsViewGroup,
            recentlySeenRecipesTitle,
            recentlySeenRecipesViewGroup
        ).map { it.alpha = 0f }
        // After the shared 400 ms delay, recent terms start first. Recently seen recipes follow
        // 100 ms later and popular terms 300 ms later, and each lasts 400 ms, so popular terms end
        // 700 ms after recent terms begin.
        animateTogether(
            createFadeInAnimator(recentTermsTitle, recentItemsViewGroup).duration(400L),
            createFadeInAnimator(
                recentlySeenRecipesTitle,
                recentlySeenRecipesViewGroup
            ).delay(100L).duration(400L),
            createFadeInAnimator(
                popularTermsTitle,
                popularItemsViewGroup
            ).delay(300L).duration(400L)
        ).delay(400L).start()
    }

    /**
     * The title and its group each fade from 0 to 1 while moving from 200 px below their resting
     * position to 0. All four animations run together.
     */
    private fun createFadeInAnimator(view: TextView, group: ViewGroup): AnimatorSet = animateTogether(
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 200f, 0f),
        ObjectAnimator.ofFloat(group, View.ALPHA, 0f, 1f),
        ObjectAnimator.ofFloat(group, View.TRANSLATION_Y, 200f, 0f)
    )

    companion object {
    }
}
