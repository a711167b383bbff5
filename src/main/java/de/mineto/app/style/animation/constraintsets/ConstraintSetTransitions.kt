/*
 * Animates the next layout changes under root with an AutoTransition whose parts run together;
 * call it before changing constraints, because only changes made afterwards are captured.
 */
package de.mineto.app.style.animation.constraintsets

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import androidx.constraintlayout.widget.ConstraintLayout

fun delayTransition(root: ConstraintLayout, duration: Long = 600L) {
    TransitionManager.beginDelayedTransition(
        root,
        AutoTransition()
            .setOrdering(TransitionSet.ORDERING_TOGETHER)
            .setDuration(duration)
    )
}
