/*
 * Builds and starts the 200 ms animations that open and close an expandable list item. The
 * header's expand button turns half a turn while the body fades and scales vertically between 0.8
 * and 1. collapse and expand each pair a header rotation with a body animation in one set and
 * start it at once. The private builders only create the Animators and attach the start and end
 * actions.
 */
package de.mineto.app.style.view.listitem.expandable.animations

import de.mineto.app.style.animation.interpolators.SmoothInterpolator
import app.click.debounce.ClickModeDefault.instance as Default
import app.click.debounce.ClickModeDebounce.instance as Gone
import app.click.debounce.setVisibilityState

import android.animation.Animator
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator

import de.mineto.app.style.animation.animations.fadeIn
import de.mineto.app.style.animation.animations.fadeOut
import de.mineto.app.style.animation.animations.rotation
import de.mineto.app.style.animation.animations.scaleY
import de.mineto.app.style.animation.animations.translateY
import de.mineto.app.style.animation.extensions.animateTogether
import de.mineto.app.style.animation.extensions.duration
import de.mineto.app.style.animation.extensions.interpolator
import de.mineto.app.style.animation.extensions.onEnd
import de.mineto.app.style.animation.extensions.onStart
import de.mineto.app.style.view.listitem.expandable.view.ExpandableItemHeaderView

class ExpandableItemAnimations {

    /**
     * A rotation of 0 marks collapsed and 180 marks expanded, so each toggle is a half turn of the
     * button, and the body scales between 0.8 and full height.
     */
    private companion object {
        const val SCALE_MIN = 0.8f
        const val SCALE_MAX = 1f
        const val ROTATION_COLLAPSED = 0f
        const val ROTATION_EXPANDED = 180f
    }

    /**
     * Rotates the button from 180 back to 0 while the body shrinks and fades; both run in parallel
     * and share the 200 ms duration.
     */
    fun collapse(headerView: ExpandableItemHeaderView, bodyView: View) =
        animateTogether(collapseHeaderAnimation(headerView.expandButton), collapseBodyAnimation(bodyView))
            .duration(200L)
            .start()

    fun expand(headerView: ExpandableItemHeaderView, bodyView: View) =
        animateTogether(expandHeaderAnimation(headerView.expandButton), expandBodyAnimation(bodyView))
            .duration(200L)
            .start()

    /**
     * The body gets the Default state when the animation starts and the state imported as Gone
     * only when it ends, so it keeps the Default state while it fades and shrinks.
     */
    private fun collapseBodyAnimation(body: View): Animator = animateTogether(
        fadeOut(body),
        scaleY(body, SCALE_MAX, SCALE_MIN).interpolator(AnticipateOvershootInterpolator()),
        translateY(body, body.translationY, body.translationY)
    ).onStart { body.setVisibilityState(Default) }
        .onEnd { body.setVisibilityState(Gone) }
        .interpolator(SmoothInterpolator())

    /**
     * Mirrors the collapse body animation but has no end action; Default is set at start so the
     * body is in that state before it fades in, even if a collapse or setInitialStatus left it in
     * the Gone state.
     */
    private fun expandBodyAnimation(body: View): Animator = animateTogether(
        fadeIn(body),
        scaleY(body, SCALE_MIN, SCALE_MAX).interpolator(AnticipateOvershootInterpolator())
    ).onStart { body.setVisibilityState(Default) }
        .interpolator(SmoothInterpolator())

    /**
     * The header builders receive only the expand button, not the whole header view.
     */
    private fun collapseHeaderAnimation(view: View): Animator = rotation(view, ROTATION_EXPANDED, ROTATION_COLLAPSED).interpolator(SmoothInterpolator())
    private fun expandHeaderAnimation(view: View): Animator = rotation(view, ROTATION_COLLAPSED, ROTATION_EXPANDED).interpolator(SmoothInterpolator())
}
