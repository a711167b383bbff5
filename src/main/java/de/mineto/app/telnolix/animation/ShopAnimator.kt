package de.mineto.app.telnolix.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.fadeOut
import de.mineto.app.style.animation.extensions.animateSequentially
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.onEnd
import de.mineto.app.style.animation.extensions.onStart
import app.click.debounce.Gone
import app.click.debounce.Invisible
import app.click.debounce.Visible
import app.click.debounce.setVisibilityState
import app.click.debounce.show

/**
 * Shop animator, to animate shop views.
 */
class ShopAnimator {

    private var animatorSet: AnimatorSet? = null
    private var viewsProvider: () -> List<View> = DefaultViewsProvider

    private val lifecycleObserver = AnimatorLifecycleObserver(this)

    private fun buildAnimationsForList(allViews: List<View>, viewsToShow: List<View>): List<Animator> {

        // all() is true for an empty list, so before bind or after destroy this branch runs too.
        // Fade-ins then get zero duration, so views appear at once and nothing is faded out.
        return if (allViews.all { it.visibility == GONE }) {

            // Set to visible all views that should be visible.
            viewsToShow.map { createFadeIn(it, 0) }

        } else {

            // Views that should be invisible.
            val viewsToHide = allViews.filter { it.visibility != GONE && !viewsToShow.contains(it) }

            // Views already GONE are skipped, and views to show are never faded out. Fade-outs and
            // fade-ins run together, each lasting FADE_DURATION.
            viewsToHide.map { createFadeOut(it) } + viewsToShow.map { createFadeIn(it, FADE_DURATION) }
        }
    }

    private fun buildAnimationsForArray(allViews: List<View>, viewsToShow: Array<out View>): List<Animator> {

        return if (allViews.all { it.visibility == GONE }) {

            // Set to visible all views that should be visible.
            viewsToShow.map { createFadeIn(it, 0) }

        } else {

            // Views that should be invisible.
            val viewsToHide = allViews.filter { it.visibility != GONE && !viewsToShow.contains(it) }

            viewsToHide.map { createFadeOut(it) } + viewsToShow.map { createFadeIn(it, FADE_DURATION) }
        }
    }

    /**
     * Shows passed views and hides all others.
     *
     * @param showingElements Views to show
     */
    fun showElements(showingElements: List<View>) {

        // end() jumps a running set to its final values and still fires onAnimationEnd, so the
        // listeners apply visibility before the next set is built.
        animatorSet?.end()

        val pAllViews = viewsProvider.invoke()

        val animations = buildAnimationsForList(pAllViews, showingElements)

        val setUp = animateTogether(animations)

        animatorSet = setUp
        setUp?.start()
    }

    /**
     * Shows passed views and hides all others.
     *
     * @param showingElements Views to show
     */
    fun showElementArray(vararg showingElements: View) {

        animatorSet?.end()

        val pAllViews = viewsProvider.invoke()

        val animations = buildAnimationsForArray(pAllViews, showingElements)

        val setUp = animateTogether(animations)

        animatorSet = setUp
        setUp?.start()
    }

    /**
     * Animation to transition from one list of views to other with fading animations
     *
     * @param viewListToShow : List of views that has to appear at the end.
     */
    fun transitionElements(viewListToShow: List<View>) {

        animatorSet?.end()

        // Only VISIBLE views are faded out, so INVISIBLE and GONE ones are left as they are.
        val listToHide = viewsProvider.invoke().filter { it.visibility == View.VISIBLE }

        val fadeOuts = listToHide.map {

            // The view is hidden only after its fade-out ends, so it stays in place while its
            // alpha drops.
            fadeOut(it).also { anim ->
                anim.onEnd(ViewHideAction(it))
            }
        }

        val fadeIns = viewListToShow.map {

            // The view is made visible when its fade-in starts, so the alpha change can be seen.
            fadeIn(it).also { anim ->
                anim.onStart(ViewShowAction(it))
                anim.duration(FADE_DURATION)
            }
        }

        // Fade-outs play one after another, then all fade-ins start together as one step.
        val setUp = animateSequentially(fadeOuts + animateTogether(fadeIns))
        setUp.duration(FADE_DURATION)

        animatorSet = setUp
        setUp?.start()
    }

    /**
     * Binds this animator to passed [LifecycleOwner].
     * Therefore [viewsLoader] is called everytime an animation occurs.
     */
    fun bind(lifecycleOwner: LifecycleOwner, viewsLoader: () -> List<View>) {

        // Each call swaps the provider. The same observer instance is added to every owner passed
        // in.
        viewsProvider = viewsLoader
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    companion object {
        const val GONE: Int = View.GONE

        private const val FADE_DURATION: Long = 500L
    }

    /**
     * Builds and uses a fade out [ObjectAnimator] based on [View.setAlpha] to `0.0`
     * and duration of [FADE_DURATION]. After the animation the view gets hidden.
     *
     * @param view View to be faded out until alpha is `0.0`.
     */
    private fun createFadeOut(view: View): Animator {
        // A single target value animates from the current alpha, so a half-faded view carries on
        // from where it is.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f)
            .apply {
                addListener(FadeOutListener(view))
                duration = FADE_DURATION
            }
    }

    /**
     * Builds and uses a fade in [ObjectAnimator] based on [View.setAlpha] to `1.0` and
     * the passed duration. After the animation the view gets shown.
     *
     * @param view View to be faded in until alpha is `1.0`.
     * @param animDuration duration of this animation.
     */
    private fun createFadeIn(view: View, animDuration: Long): Animator {
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f)
            .also { animator ->
                animator.addListener(FadeInListener(view))
                animator.duration = animDuration
            }
    }

    /**
     * Responsible for making it visible, when the appearance animation ends.
     */
    class FadeInListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(pAnimation: Animator) {}
        override fun onAnimationCancel(pAnimation: Animator) {}
        override fun onAnimationStart(pAnimation: Animator) {}
        /**
         * Cancel is ignored, so the view becomes visible only through this end callback.
         */
        override fun onAnimationEnd(pAnimation: Animator) {
            view.show()
        }
    }

    /**
     * Responsible for making it invisible, when the disappearance animation ends.
     */
    class FadeOutListener(private val view: View) : Animator.AnimatorListener {
        override fun onAnimationRepeat(pAnimation: Animator) {}
        override fun onAnimationEnd(pAnimation: Animator) {
            view.setVisibilityState(Invisible)
        }

        override fun onAnimationStart(pAnimation: Animator) {}
        override fun onAnimationCancel(pAnimation: Animator) {}
    }

    /**
     * If a disappearance animation ends its corresponding [view] gets hidden.
     */
    private class ViewHideAction(private val view: View) : () -> Unit {
        override fun invoke() {
            view.setVisibilityState(Gone)
        }
    }

    /**
     * If an appearance animation starts its corresponding [view] gets visible.
     */
    private class ViewShowAction(private val view: View) : () -> Unit {
        override fun invoke() {
            view.setVisibilityState(Visible)
        }
    }

    /**
     * Cancels a running animation of the given [animator], if initialised, and resets its
     * views provider when the associated lifecycle is destroyed.
     */
    private class AnimatorLifecycleObserver(private val animator: ShopAnimator) : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            // Swapping in EmptyListProvider means later calls find no views and leave the
            // destroyed owner's views alone.
            animator.animatorSet?.cancel()
            animator.animatorSet = null
            animator.viewsProvider = EmptyListProvider
        }
    }

    /**
     * Returns an empty list of views, if the [viewsProvider] is not set.
     */
    private object DefaultViewsProvider : () -> List<@JvmSuppressWildcards View> {
        /**
         * All show calls made before bind take the zero-duration path, because this list is empty.
         */
        override fun invoke(): List<@JvmSuppressWildcards View> = emptyList()
    }

    /**
     * Returns an empty list of views.
     */
    private object EmptyListProvider : () -> List<@JvmSuppressWildcards View> {
        override fun invoke() = emptyList<@JvmSuppressWildcards View>()
    }
}
