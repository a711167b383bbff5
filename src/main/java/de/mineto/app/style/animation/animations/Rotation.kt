/*
 * Builds an ObjectAnimator that turns a view's rotation property from one angle in degrees to
 * another.
 */
package de.mineto.app.style.animation.animations

import android.animation.ObjectAnimator
import android.view.View

fun rotation(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ROTATION, from, to)
