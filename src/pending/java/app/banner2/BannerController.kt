/*
 * Hosts a banner container inside a full-screen frame that is built on first access and animates
 * both between visible and invisible. The frame starts invisible; the show transition is posted to
 * the main thread, sliding the container from the bottom while fading the frame. The animated
 * retry path runs the hide transition and invokes its callback from the fade's listener. Without
 * animation, visibility changes at once and the callback runs synchronously.
 */
package app.banner2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import ui.theme.ThemeData

internal class BannerController(
    private val context: Context,
    private val theme: ThemeData,
    private val backgroundColor: Int?,
    private var bannerContainerView: BannerContainerView,
    private val animated: Boolean
) :
    RetryableView {

    companion object

    /**
     * Built once; the frame starts invisible and gets a background only when
     * resolveBackgroundColor returns non-null.
     */
    private val layoutLazy = lazy {
        FrameLayout(context).apply {
            visibility = View.INVISIBLE
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            addView(bannerContainerView)

            resolveBackgroundColor()
                ?.let {
                    setBackgroundColor(it)
                }
        }
    }

    /**
     * Returns the same frame instance as layout.
     */
    private val rootViewLazy = lazy { layout }

    private fun resolveBackgroundColor(): Int? {
        if (backgroundColor != null)
            return backgroundColor
        // May still be null, in which case the frame keeps no background.
        return theme.getColorPalette().defaultBackgroundColor
    }

    override val contentView: View
        get() {
            return rootViewLazy.value
        }

    private val layout: FrameLayout
        get() {
            return layoutLazy.value
        }

    private fun applyTransition(state: BannerVisibility, callback: (() -> Unit)? = null) {
        // animate banner
        Slide(state.gravity).apply {
            v0(300)
            f(bannerContainerView)
            TransitionManager.beginDelayedTransition(bannerContainerView, this)
        }
        bannerContainerView.visibility = state.visibility

        // animate layout
        Fade(state.transitionType).apply {
            v0(300)
            f(layout)
            if (callback != null) {
                // The callback is attached only to the fade on the outer frame.
                c(BannerTransitionListener(callback))
            }
            TransitionManager.beginDelayedTransition(layout, this)
        }
        layout.visibility = state.visibility
    }

    private fun hideAnimated(callback: () -> Unit) {
        applyTransition(BannerVisibility.Hide, callback)
    }

    private fun showDeferred() {
        applyTransition(BannerVisibility.Show)
    }

    private fun scheduleShow() {
        // Posting defers the show transition to a later main-thread message.
        Handler(Looper.getMainLooper()).post(::showDeferred)
    }

    override fun hide() {
        if (animated) {
            scheduleShow()
        } else {
            layout.visibility = View.VISIBLE
            bannerContainerView.visibility = View.VISIBLE
        }
    }

    override fun setRetryAction(callback: () -> Unit) {
        if (animated) {
            // Here the callback runs only once the fade's listener fires.
            hideAnimated(callback)
        } else {
            callback()
        }
    }

    private class BannerTransitionListener(private val callback: () -> Unit) : Transition.TransitionListener {
        override fun b(transition: Transition) {}
        override fun d(transition: Transition) {}
        override fun j(transition: Transition) {}
        override fun l(transition: Transition) {}
        /**
         * Of the listener methods, only this one runs the callback.
         */
        override fun g(transition: Transition) {
            callback()
        }
    }
}
