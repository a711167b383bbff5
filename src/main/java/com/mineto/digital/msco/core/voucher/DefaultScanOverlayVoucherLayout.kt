/*
 * Shows a voucher in the scan overlay by reusing VoucherView, with padding, a background and its
 * redeem button hidden. bindVoucher hands the voucher and listener to setVoucher, then adds a
 * click handler when the details carry a description.
 */
package com.mineto.digital.msco.core.voucher

import com.mineto.digital.msco.core.R

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Default [Voucher] implementation to display a voucher in the scan overlay. Basically
 * re-uses the [VoucherView]
 */
class DefaultScanOverlayVoucherLayout @JvmOverloads constructor(
    context: Context,
    private val voucherLayoutListener: VoucherLayoutListener? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    VoucherView(context, attrs, defStyleAttr), VoucherLayout {

    init {
        setBackgroundResource(R.color.sc_low_contrast_background_on_neutral_background)
        // The dimension comes back as a float and is truncated to whole pixels for setPadding.
        val pad = resources.getDimension(R.dimen.sc_default_padding).toInt()
        setPadding(pad, pad, pad, pad)

        // Hide the redeem button
        binding.lviRedeemBtn.visibility = View.GONE
    }

    override fun bindVoucher(voucher: Voucher) {
        setVoucher(voucher, false, voucherLayoutListener)

        // A click listener is attached only when both details and detailsDescription are non-null.
        voucher.details?.let {
            if (it.detailsDescription != null) {
                setOnClickListener { voucherLayoutListener?.onVoucherViewClick(voucher) }
            }
        }
    }

    override val view: View get() = this

    /**
     * This returns the redeem button that the init block hid.
     */
    override val actionButton: View? get() = binding.lviRedeemBtn
}
