/*
 * Wraps animators into an AnimatorSet that plays them in order or all at once, from either a list
 * or varargs; the Animator extension plays its receiver first and then the items in sequence.
 */
package de.mineto.app.style.animation.extensions

import android.animation.Animator
import android.animation.AnimatorSet

fun animateSequentially(items: List<Animator>): AnimatorSet =
    AnimatorSet().apply { playSequentially(items) }

fun animateTogether(items: List<Animator>): AnimatorSet =
    AnimatorSet().apply { playTogether(items) }

fun animateSequentially(vararg items: Animator): AnimatorSet =
    AnimatorSet().apply { playSequentially(items.asList()) }

fun animateTogether(vararg items: Animator): AnimatorSet =
    AnimatorSet().apply { playTogether(items.asList()) }

/** This animator first, then the items one after another. */
fun Animator.animateSequentially(vararg items: Animator): AnimatorSet =
    animateSequentially(listOf(this) + items)
