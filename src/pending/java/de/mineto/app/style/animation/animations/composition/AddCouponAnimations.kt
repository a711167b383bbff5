/*
 * Plays the coupon screen's animations: an entry animation for the loyalty card and content body,
 * and an activation sequence. For activation, a bitmap copy of the coupon image flies from the
 * image's position to the destination view's position through FlyIntoView. Only once that finishes
 * does the completion view fade and scale in. The entry animation needs the card's measured height
 * and y, so it runs at once only when layout is done and otherwise waits for the card's next
 * layout.
 */
package de.mineto.app.style.animation.animations.composition

import helpers.CouponPositionHelper
import helpers.ExpandedViewState
import helpers.ViewAnimationHelper
import coupons.CouponState
import android.view.View
import android.view.animation.BounceInterpolator
import androidx.fragment.app.Fragment
import de.mineto.app.style.animation.animations.FlyIntoView
import de.mineto.app.style.animation.animations.fade
import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.scale
import de.mineto.app.style.animation.animations.translateY
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.onStart
import de.mineto.app.style.animation.interpolators.EaseOutInterpolator

class AddCouponAnimations {

    private companion object {
        const val BODY_SCALE_START = 0.6f
        const val BODY_SCALE_END = 1f
        const val CARD_SCALE_END = 1f
        const val CARD_SCALE_START = 0.8f
        const val CARD_SCALE_MID = 1.1f
        const val CARD_FADE_IN_END = 1f
        const val CARD_FADE_IN_START = 0f


    }

    /**
     * Does nothing for a coupon already activated, so the flight and the completion card only play
     * for a coupon not yet activated.
     */
    fun activateCouponAnimation(fragment: Fragment, coupon: CouponState, views: ActivateCouponAnimationViews) {

        if (! coupon.isActivated()) {
            // Both positions are read at call time. FlyIntoView places the copy at the start
            // position through margins in the root view, and calls the trailing lambda when its
            // animation ends or is cancelled.
            FlyIntoView.animate(
                fragment,
                views.couponImageView,
                CouponPositionHelper.position(views.couponImageView),
                CouponPositionHelper.position(views.destinationView)
            ) {
                onActivateCouponCompletion(views.onCompleteAnimationView)
            }
        }
    }

    private fun onActivateCouponCompletion(onCompleteAnimationView: View) {

        // The fade, both scales and the EXPANDED state all target the one completion view. The
        // state is applied in onStart, so the view is expanded as the 300 ms fade and bounce
        // begin.
        animateTogether(
            fade(onCompleteAnimationView, CARD_FADE_IN_START, CARD_FADE_IN_END),
            scale(onCompleteAnimationView, CARD_SCALE_START, CARD_SCALE_MID).interpolator(BounceInterpolator()),
            scale(onCompleteAnimationView, CARD_SCALE_MID, CARD_SCALE_END).interpolator(BounceInterpolator()),
        )
            .duration(300)
            .onStart {
                ViewAnimationHelper.applyViewState(onCompleteAnimationView, ExpandedViewState.EXPANDED)
            }
            .start()

    }

    fun onStartAnimation(loyaltyCardView: View, contentBody: View) {

        // y and measuredHeight are only valid after a finished layout. Without this check they
        // could be zero or stale, and the card would start from the wrong place.
        if (loyaltyCardView.isLaidOut && !loyaltyCardView.isLayoutRequested) {

            // The card moves from two heights above its y to one height above it; for example, y
            // 400 and height 100 give 200 to 300. The body grows from 0.6 to full scale, all over
            // 500 ms.
            animateTogether(
                fadeIn(loyaltyCardView),
                translateY(
                    loyaltyCardView,
                    loyaltyCardView.y - (loyaltyCardView.measuredHeight * 2),
                    loyaltyCardView.y - loyaltyCardView.measuredHeight
                ).interpolator(EaseOutInterpolator()),
                fadeIn(contentBody),
                scale(contentBody, BODY_SCALE_START, BODY_SCALE_END).interpolator(EaseOutInterpolator()),
            )
                .duration(500)
                .start()

        } else {
            loyaltyCardView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes this run on the first layout only. If it
                    // were kept, each later layout would restart the animation with new values.
                    view.removeOnLayoutChangeListener(this)
                    animateTogether(
                        fadeIn(loyaltyCardView),
                        translateY(
                            loyaltyCardView,
                            loyaltyCardView.y - (loyaltyCardView.measuredHeight * 2),
                            loyaltyCardView.y - loyaltyCardView.measuredHeight
                        ).interpolator(EaseOutInterpolator()),
                        fadeIn(contentBody),
                        scale(contentBody, BODY_SCALE_START, BODY_SCALE_END).interpolator(EaseOutInterpolator()),
                    )
                        .duration(500)
                        .start()
                }
            })
        }
    }


    /**
     * Holds the three views the activation sequence needs: the image copied for the flight, the
     * view whose position is the target, and the view revealed afterwards.
     */
    data class ActivateCouponAnimationViews(
        val couponImageView: View,
        val destinationView: View,
        val onCompleteAnimationView: View
    )
}
