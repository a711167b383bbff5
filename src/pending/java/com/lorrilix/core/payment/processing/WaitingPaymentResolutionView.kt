/*
 * Draws a centred vertical panel with a title and a message, shown while a payment result is
 * awaited. Its look comes from a layout inflated into itself. showWaitingForPaymentView slides it
 * in from the right and fades it in. removeWaitingForPaymentView fades it out and slides it past
 * its resting place to the left, then runs the caller's end listener.
 */
package com.lorrilix.core.payment.processing

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import resources.DimenRes
import resources.DrawableResources
import resources.IdRes
import resources.LayoutRes

internal class WaitingPaymentResolutionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, but first read inside init for the padding, so it is resolved while the view is built.
     */
    private val defaultPadding: Int by lazy { resources.getDimensionPixelSize(DimenRes.default_padding) }
    private val formTranslation: Float by lazy { resources.getDimension(DimenRes.form_translation) }

    init {
        // attachToRoot is true, so the layout's views become direct children here and the
        // findViewById calls in the setters can find the text views.
        LayoutInflater.from(context).inflate(LayoutRes.item_payment_credit_card_failure, this, true)

        gravity = Gravity.CENTER
        orientation = VERTICAL
        // Being clickable, the panel takes touches so they do not fall through to views beneath
        // it.
        isClickable = true

        setBackgroundResource(DrawableResources.page_footer_background)
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
    }

    fun removeWaitingForPaymentView(animationEndListener: AnimationEndListener?) {
        // Runs for 300 ms and ends at alpha 0 and x offset -formTranslation. With formTranslation
        // 100px, the panel moves from 0 to -100px. The view is not removed here.
        AdditiveAnimator.animate(this)
            .setDuration(300)
            // alpha fade out
            .alpha(0f)
            .translationX(-formTranslation)
            .addEndAction(animationEndListener)
            .start()
    }

    fun setMessage(message: String?) {
        findViewById<AppCompatTextView>(IdRes.lwprMessageTxt).text = message
    }

    fun setTitle(title: String?) {
        findViewById<AppCompatTextView>(IdRes.lwprTitleTxt).text = title
    }

    fun showWaitingForPaymentView() {
        // The start values are set first so the animation runs from offset formTranslation and
        // alpha 0 to 0 and 1 over 300 ms, entering from the side opposite to where removal leaves.
        translationX = formTranslation
        alpha = 0f

        AdditiveAnimator()
            .setDuration(300)
            .target(this)
            // alpha fade in
            .alpha(1f)
            .translationX(0f)
            .start()
    }
}
