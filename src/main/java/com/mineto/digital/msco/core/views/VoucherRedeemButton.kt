/*
 * Shows a voucher's redeem action as a redeem or redeemed button, styled from the app stylesheet.
 * bindVoucher dims the button when the voucher is not redeemable and sets the redeemed look
 * through setRedeemed. It also installs a click handler that either explains why redemption is
 * blocked or forwards the click to the listener. setRedeemed stores the flag that buttonStyle
 * reads, then updateUI applies the text, icon, colours and background, optionally inside a fade.
 */
package com.mineto.digital.msco.core.views

import android.app.Activity
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.voucher.NotRedeemableReason
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.core.voucher.VoucherActionButtonListener
import com.mineto.digital.msco.core.voucher.VoucherRedeemableState
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.util.VibrationUtils
import com.mineto.digital.msco.util.view.ButtonStyle
import com.mineto.digital.msco.util.view.IconButton

class VoucherRedeemButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : IconButton(context, attrs, defStyleAttr) {

    /**
     * Read by buttonStyle, so it must be set before updateUI runs.
     */
    private var isRedeemed: Boolean = false

    init {
        // The ripple is drawn as the foreground, so it stays in place when updateUI swaps or
        // recolours the background.
        foreground = ContextCompat.getDrawable(context, R.drawable.sc_drawable_transparent_button_radius_ripple)
    }

    private val buttonStyle: ButtonStyle
        get() = if (isRedeemed) {
            StylesheetProvider.stylesheet.redeemedVoucherButtonStyle
        } else {
            StylesheetProvider.stylesheet.unredeemedVoucherButtonStyle
        }

    private fun updateUI(redeemed: Boolean) {
        if (redeemed) {
            setText(R.string.sc_vouchers_redeemed)
            setIcon(MscoImage.VOUCHER_REDEEMED)
        } else {
            setText(R.string.sc_vouchers_redeem)
            setIcon(MscoImage.VOUCHER_UNREDEEMED)
        }
        this.setTextColor(buttonStyle.foregroundColor)
        this.setIconTintColor(buttonStyle.foregroundColor)
        this.elevation = buttonStyle.elevation
        // A non-gradient background is replaced so that the fill, corner and stroke calls have a
        // GradientDrawable to act on. A null border width becomes 0 and a null border colour
        // becomes transparent.
        if (background !is GradientDrawable) {
            setBackgroundResource(R.drawable.sc_drawable_payment_gradient)
        }
        (background as? GradientDrawable)?.apply {
            mutate()
            setColor(buttonStyle.backgroundColor)
            cornerRadius = buttonStyle.cornerRadius
            setStroke(
                buttonStyle.borderWidth ?: 0,
                buttonStyle.borderColor
                    ?: ContextCompat.getColor(context, android.R.color.transparent)
            )
        }
    }

    fun bindVoucher(voucher: Voucher, animated: Boolean, listener: VoucherActionButtonListener?) {
        // Any state other than Redeemable is drawn at half opacity but still receives clicks.
        this.alpha = if (voucher.redeemState is VoucherRedeemableState.Redeemable) 1.0f else 0.5f
        setRedeemed(voucher.isRedeemed, animated)
        // The handler captures this voucher, so each bindVoucher call replaces the previous
        // handler along with its voucher.
        setOnClickListener { view ->
            if (voucher.redeemState is VoucherRedeemableState.NotRedeemable) {
                VibrationUtils.errorVibrate(context)
                val reason = (voucher.redeemState as VoucherRedeemableState.NotRedeemable).reason
                val text: String = when (reason) {
                    NotRedeemableReason.VOUCHERS_WARNING_NOT_ENOUGH_COINS -> {
                        context.getString(R.string.sc_vouchers_not_enough_credit_info)
                    }
                    NotRedeemableReason.VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE -> {
                        context.getString(R.string.sc_scan_error_site_unavailable)
                    }
                }

                (context as? Activity)?.let {
                    Tooltip.Builder(it)
                        .anchorView(view)
                        .color(Tooltip.Color.PROMINENT)
                        .text(text)
                        .build()
                        .show()
                }
            } else {
                // Every state other than NotRedeemable reaches the listener, and with a null
                // listener the click does nothing.
                listener?.onActionButtonClick(voucher)
            }
        }
    }

    fun setRedeemed(isRedeemed: Boolean, animated: Boolean) {
        this.isRedeemed = isRedeemed

        if (animated) {
            // The transition begins on the parent before updateUI so that the text, icon and
            // colour changes are faded. The parent must be a ViewGroup.
            val fade = Fade().addTarget(this)
            TransitionManager.beginDelayedTransition(this.parent as ViewGroup, fade)
        }

        updateUI(isRedeemed)
    }
}
