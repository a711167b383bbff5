/*
 * Shows a full-size, centred card that waits for a payment result, with a title and a message, and
 * slides in or out horizontally. The entry and exit animations are symmetric and each lasts 300
 * ms. For example, with a form translation of 100 px, the card moves from +100 to 0 while fading
 * in, then from 0 to −100 while fading out.
 */
package com.mineto.digital.msco.core.payment.processing

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutWaitingForPaymentResolutionBinding

class WaitingPaymentResolutionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated directly into this layout, so the title and message views become its children.
     */
    private val binding: MscoLayoutWaitingForPaymentResolutionBinding =
        MscoLayoutWaitingForPaymentResolutionBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved on first use, which happens in init when the padding is applied.
     */
    private val defaultPadding: Int by lazy {
        resources.getDimensionPixelSize(R.dimen.sc_default_padding)
    }

    private val formTranslation: Float by lazy {
        resources.getDimension(R.dimen.sc_payment_card_form_translation)
    }

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        // Being clickable makes this view consume touches, so taps do not reach views behind it.
        isClickable = true
        setBackgroundResource(R.drawable.sc_drawable_low_contrast_background_on_neutral)
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
    }

    /**
     * The view is faded and moved but not detached. Any removal is left to the end listener, which
     * may be null.
     */
    fun removeWaitingForPaymentView(animationEndListener: AnimationEndListener?) {
        AdditiveAnimator.animate(this)
            .setDuration(300)
            .alpha(0F)
            .translationX(-formTranslation)
            .addEndAction(animationEndListener)
            .start()
    }

    /**
     * Passing null clears the text.
     */
    fun setMessage(message: String?) {
        binding.lwprMessageTxt.text = message
    }

    fun setTitle(title: String?) {
        binding.lwprTitleTxt.text = title
    }

    fun showWaitingForPaymentView() {
        // The start position is set before animating, so each call enters from the right even if
        // the view was already visible.
        translationX = formTranslation
        alpha = 0F

        AdditiveAnimator()
            .setDuration(300)
            .target(this)
            .alpha(1F)
            .translationX(0F)
            .start()
    }
}
