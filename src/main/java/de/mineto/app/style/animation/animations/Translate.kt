/*
 * Builds ObjectAnimators on a view's translation properties, either between two values or along a
 * curved path.
 */
package de.mineto.app.style.animation.animations

import android.animation.ObjectAnimator
import android.graphics.Path
import android.view.View

fun translateX(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to)
fun translateY(view: View, from: Float, to: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to)

/**
 * With a single value, the animation runs from the current translation to delta, so delta is an
 * absolute target, not an offset.
 */
fun translateX(view: View, delta: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, delta)
fun translateY(view: View, delta: Float): ObjectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, delta)

/**
 * The path starts at (0,0) and bends from the X axis down to the end point X = toX − width/2 −
 * fromX; for example, width 100, toX 300 and fromX 50 give 200. Width and height are halved with
 * integer division.
 */
fun translateCurve(view: View, fromX: Float, fromY: Float, toX: Float, toY: Float): ObjectAnimator =
    ObjectAnimator.ofFloat(view, View.TRANSLATION_X, View.TRANSLATION_Y, Path().apply {
        cubicTo(
            0f,
            0f,
            toX - view.width / 2 - fromX,
            0f,
            toX - view.width / 2 - fromX,
            toY - view.height / 2 - fromY
        )
    })
