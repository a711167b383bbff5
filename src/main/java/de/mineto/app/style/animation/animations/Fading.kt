/*
 * Builds ObjectAnimators on a view's alpha; fadeIn and fadeOut always start at 0 or 1, whatever
 * the view's current alpha is.
 */
package de.mineto.app.style.animation.animations

import android.animation.ObjectAnimator
import android.view.View

fun fade(view: View, startAlpha: Float, endAlpha: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha)
fun fadeIn(view: View): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
fun fadeOut(view: View): ObjectAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
