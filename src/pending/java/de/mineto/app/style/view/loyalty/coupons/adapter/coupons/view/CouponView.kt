/*
 * Lays out one coupon row vertically and exposes its child views and text setters through a lazily
 * created binding. Callers fill the text and image properties and toggle progressView and
 * contentView for loading. Click handling for the button is registered through
 * setOnUpdateActivationClick.
 */
package de.mineto.app.style.view.loyalty.coupons.adapter.coupons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import de.mineto.app.style.R
import de.mineto.app.style.databinding.ComponentCouponViewBinding
import de.mineto.app.style.view.button.ButtonSecondary
import de.mineto.app.style.view.image.SmartImageView

import app.click.debounce.selectableItemBackground

class CouponView @JvmOverloads constructor(
    context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy so that binding happens on first use, after init has inflated the children. An eager
     * bind would run before init and find no views.
     */
    private val binding by lazy { ComponentCouponViewBinding.bind(this) }

    val addCouponButton: ButtonSecondary by lazy { binding.addCouponButtonView }
    val couponImage: SmartImageView by lazy { binding.couponImageView }
    val progressView: CouponProgressView by lazy { binding.progressContainer }
    val contentView: LinearLayout by lazy { binding.contentContainer }

    /**
     * Each text and image property reads and writes straight through to its child view, so the
     * class keeps no copy of the values.
     */
    var couponImageUrl: String?
        get() = binding.couponImageView.imageUrl
        set(value) {
            binding.couponImageView.imageUrl = value
        }

    var overlineText: CharSequence?
        get() = binding.overlineTextView.text
        set(value) {
            binding.overlineTextView.text = value
        }

    var subtitleText: CharSequence?
        get() = binding.subtitleTextView.text
        set(value) {
            binding.subtitleTextView.text = value
        }

    var titleText: CharSequence?
        get() = binding.withIndicatorTitleTextView.text
        set(value) {
            binding.withIndicatorTitleTextView.text = value
        }

    var validityText: CharSequence?
        get() = binding.validityTextView.text
        set(value) {
            binding.validityTextView.text = value
        }

    init {
        View.inflate(context, R.layout.component_coupon_view, this)

        orientation = VERTICAL
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Adds a touch-feedback foreground over the whole row, using the drawable id from the
        // selectableItemBackground extension.
        foreground = ContextCompat.getDrawable(context, context.selectableItemBackground)
        layoutParams = params
    }


    /**
     * Replaces any earlier click listener. On each click it runs action and sets the button's
     * activated state from n() of the result, so the button follows whatever action returns.
     */
    fun setOnUpdateActivationClick(action: () -> jr.a_2) {
        with(addCouponButton) {
            setOnClickListener {
                buttonIsActivated = action().n()
            }
        }
    }
}
