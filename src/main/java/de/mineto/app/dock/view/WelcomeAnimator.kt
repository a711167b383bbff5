/*
 * Runs a one-shot entrance animation for a screen with a header logo, a content list and a
 * salutation text. animate() first puts all three views into the ClickModeDebounce visibility
 * state, then builds the logo and entrance sets and starts them together. Each single animator
 * switches its own view to ClickModeDefault in onStart, so a view changes state only when its own
 * animation begins. No state is kept between calls, and each animate() builds fresh animators.
 */
package de.mineto.app.dock.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.scale
import de.mineto.app.style.animation.extensions.animateSequentially
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.delay
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.onStart

import de.mineto.app.style.animation.interpolators.ScaleInterpolator

class WelcomeAnimator {

    data class Views(
        val contentView: RecyclerView,
        val headerLogoView: ImageView,
        val salutationView: TextView
    )

    /**
     * The content fade (300 ms), the content scale from 0.8 to 1 (600 ms) and the salutation fade
     * (600 ms) all start at time zero, so this set lasts 600 ms. The content view gets its onStart
     * state change from both of its animators.
     */
    private fun createEntranceAnimation(
        view: RecyclerView,
        salutationView: TextView
    ): AnimatorSet {
        val contentViewFade: Animator = fadeIn(view)
            .duration(CONTENT_FADE_DUR)
            .onStart {
                (view).setVisibilityState(ClickModeDefault.instance)
            }

        val contentViewScale: Animator = scale(view, 0.8f, 1f)
            .interpolator(ScaleInterpolator())
            .duration(SCALE_DUR)
            .onStart {
                (view).setVisibilityState(ClickModeDefault.instance)
            }

        val salutationViewFade: Animator = fadeIn(salutationView)
            .duration(SALUTATION_FADE_DUR)
            .onStart {
                (salutationView).setVisibilityState(ClickModeDefault.instance)
            }

        return animateTogether(
            contentViewFade,
            contentViewScale,
            salutationViewFade
        )
    }

    /**
     * The fade waits 300 ms and then runs for 300 ms, so the logo shows from 300 ms to 600 ms and
     * ends together with the entrance set.
     */
    private fun createLogoAnimation(
        view: ImageView
    ): AnimatorSet {
        /**
         * Logo animation
         */
        val logoFadeIn: Animator = fadeIn(view)
            .delay(300)
            .duration(300)
            .onStart {
                (view).setVisibilityState(ClickModeDefault.instance)
            }
        return animateSequentially(
            animateTogether(logoFadeIn)
        )
    }

    fun animate(views: Views) {
        // This must happen before start(). Each animator's onStart later replaces the debounce
        // state of its view with ClickModeDefault.
        views.headerLogoView.setVisibilityState(ClickModeDebounce.instance)
        views.contentView.setVisibilityState(ClickModeDebounce.instance)
        views.salutationView.setVisibilityState(ClickModeDebounce.instance)
        animateTogether(
            createLogoAnimation(views.headerLogoView),
            createEntranceAnimation(views.contentView, views.salutationView)
        ).start()
    }

    private companion object {
        private const val SCALE_DUR: Long = 600
        private const val SALUTATION_FADE_DUR: Long = 600
        private const val CONTENT_FADE_DUR: Long = 300
    }
}
