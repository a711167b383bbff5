/*
 * Turns an animation action for the recipe detail screen into work on the given views. The header
 * action hides five views and hands four of them to the ProductCardAnimator, the content action
 * animates only the content view in, and the two error actions just invoke the callbacks carried
 * in TransitionParams. A caller builds one TransitionParams per action and passes it to render;
 * the renderer keeps no state beyond the animator.
 */
package recipe.detail.ui

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import de.mineto.app.style.view.ProgressView
import de.mineto.app.style.view.button.BookmarkButton
import productcard.animation.ProductCardAnimator
import fennelix.FenneLixViewModel.AnimationAction
import fennelix.FenneLixViewModel.AnimationAction.ContentAnimation
import fennelix.FenneLixViewModel.AnimationAction.GeneralErrorAction
import fennelix.FenneLixViewModel.AnimationAction.HeaderAnimation
import fennelix.FenneLixViewModel.AnimationAction.NetworkErrorAction

internal class ActionStateRenderer(
    private val animations: ProductCardAnimator
) {

    fun render(
        transitionParams: TransitionParams
    ) {
        transitionParams.apply {
            when (action) {
                // Header hiding and content reveal are separate actions, so the content view stays
                // at alpha 0 from this branch until a ContentAnimation action reaches this
                // renderer.
                HeaderAnimation -> prepareAnimation(views)
                ContentAnimation -> animations.animateContentIn(views.contentView)
                GeneralErrorAction -> generalErrorAction()
                NetworkErrorAction -> networkErrorAction()
            }
        }
    }

    // Hides the animated views before handing them to the card animation.
    private fun prepareAnimation(views: TransitionViews) {
        views.apply {
            contentView.alpha = 0f
            progressView.alpha = 0f
            bookmarkButton.alpha = 0f
            cardView.alpha = 0f
            imageView.alpha = 0f
            // All five alphas are zeroed before the call so the animation starts from invisible
            // views; contentView is hidden too but is not passed to animateProductCard, and within
            // this class only the ContentAnimation branch animates it back in.
            animations.animateProductCard(imageView, cardView, progressView, bookmarkButton)
        }
    }

    class TransitionParams(
        val views: TransitionViews,
        val action: AnimationAction,
        val generalErrorAction: () -> Unit,
        val networkErrorAction: () -> Unit
    )

    class TransitionViews(
        val imageView: ImageView,
        val cardView: View,
        val contentView: ConstraintLayout,
        val progressView: ProgressView,
        val bookmarkButton: BookmarkButton
    )
}
