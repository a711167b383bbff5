/*
 * Renders one voucher card from an inflated layout and passes taps on to a VoucherViewListener.
 * setVoucher binds the thumbnail, title, expiration text and redeem button, and it wires the click
 * handlers, so callers set voucherViewListener to receive toggle and details taps. The redeemed
 * state is read from VoucherRepositoryProvider.repository when binding and again around each
 * toggle, so tracking reflects whatever the listener changed there.
 */
package com.lorrilix.core.voucher

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.lorrilix.core.support.extensions.loadImage
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.views.VoucherRedeemButton
import com.lorrilix.util.util.VibrationUtils

import resources.R

internal open class VoucherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.lorrilix_view_voucher, this, true)

        // Children and padding are not clipped, so child content drawn past this view's bounds
        // stays visible.
        clipChildren = false
        clipToPadding = false
    }

    var voucherViewListener: VoucherViewListener? = null

    /**
     * Reads the state from the redeem button, so it reflects the last setRedeemed call rather than
     * a fresh repository query.
     */
    fun isRedeemed(): Boolean = findViewById<VoucherRedeemButton>(R.id.lorrilix_view_voucher_action).isRedeemed()

    fun setVoucher(
        voucher: Voucher,
        hideThumbnail: Boolean = false
    ) {
        // With hideThumbnail, both the image and the placeholder are GONE and free their space.
        // Otherwise one is VISIBLE and the other INVISIBLE, which keeps the slot's size. Example:
        // a null or "  " thumbnail shows the placeholder, and a non-blank URL shows the image.
        if (hideThumbnail) {
            findViewById<AppCompatImageView>(R.id.lorrilix_thumbnail).visibility = View.GONE
            findViewById<AppCompatTextView>(R.id.lorrilix_voucher_no_thumbnail_placeholder).visibility = View.GONE
        } else {
            findViewById<AppCompatImageView>(R.id.lorrilix_thumbnail).visibility =
                if (voucher.thumbnail?.isBlank() == false) View.VISIBLE else View.INVISIBLE
            findViewById<AppCompatTextView>(R.id.lorrilix_voucher_no_thumbnail_placeholder).visibility =
                if (voucher.thumbnail?.isBlank() != false) View.VISIBLE else View.INVISIBLE

            // Any non-null thumbnail is parsed as a Uri and passed to loadImage.
            voucher.thumbnail?.let { thumbnailUrl ->
                findViewById<AppCompatImageView>(R.id.lorrilix_thumbnail).loadImage(Uri.parse(thumbnailUrl))
            }
        }

        findViewById<AppCompatTextView>(R.id.lorrilix_title).text = voucher.name

        // subtitle takes priority over validUntil. When both are null, the expiration view keeps
        // whatever text it already had.
        if (voucher.subtitle != null) {
            findViewById<VoucherExpirationView>(R.id.lorrilix_expiration).text = voucher.subtitle
        } else if (voucher.validUntil != null) {
            findViewById<VoucherExpirationView>(R.id.lorrilix_expiration).setExpirationDate(voucher.validUntil)
        }

        findViewById<VoucherRedeemButton>(R.id.lorrilix_view_voucher_action).apply {
            // Non-redeemable vouchers are dimmed to half opacity but stay clickable, so the tap
            // can explain the block.
            alpha = if (voucher.redeemState is VoucherRedeemableState.Redeemable) 1.0f else 0.5f

            // The initial state comes from the repository, looked up by voucher id, not from the
            // voucher object.
            setRedeemed(VoucherRepositoryProvider.repository.isRedeemed(voucher.id), animate = true)
            setOnClickListener {
                // check if item can be redeemed and display tooltip in case
                if (voucher.redeemState is VoucherRedeemableState.NotRedeemable) {
                    // A blocked tap vibrates and then shows a tooltip anchored to the button with
                    // the localized reason. It returns before any toggle or tracking happens.
                    VibrationUtils.errorVibrate(this@VoucherView.context)

                    val message = when ((voucher.redeemState as VoucherRedeemableState.NotRedeemable).reason) {
                        NotRedeemableReason.VOUCHERS_WARNING_NOT_ENOUGH_COINS -> this@VoucherView.context.getString(
                            R.string.lorrilix_vouchers_warning_not_enough_coins
                        )
                        NotRedeemableReason.VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE -> this@VoucherView.context.getString(
                            R.string.lorrilix_voucher_scan_not_redeem_when_not_in_store
                        )
                    }

                    (this@VoucherView.context as? Activity)?.let {
                        // The tooltip is built only when the context is an Activity. With any
                        // other context, only the vibration happens.
                        Tooltip.Builder(it)
                            .anchorView(this)
                            .color(Tooltip.Color.PROMINENT)
                            .text(message)
                            .build()
                            .show()
                    }

                    return@setOnClickListener
                }

                // The redeemed flag is sampled before and after the listener call. Only a change
                // from not redeemed to redeemed is tracked as a redeem; every other outcome,
                // including no change, is tracked as a remove.
                val isRedeemedBeforeAction = VoucherRepositoryProvider.repository.isRedeemed(voucher.id)
                voucherViewListener?.onToggleState(voucher)
                if (!isRedeemedBeforeAction && VoucherRepositoryProvider.repository.isRedeemed(voucher.id)) {
                    Track.action(TrackingEvent.Action.TapRedeemVoucher(voucher))
                } else {
                    Track.action(TrackingEvent.Action.TapRemoveVoucher(voucher))
                }
            }
        }

        // The card-wide details click is registered only when the voucher has details.
        voucher.details?.let {
            setOnClickListener {
                voucherViewListener?.onShowDetails(voucher)
            }
        }
    }

    /**
     * onToggleState runs on each tap of the button that is not blocked, and onShowDetails runs on
     * a card tap.
     */
    interface VoucherViewListener {
        fun onToggleState(voucher: Voucher)
        fun onShowDetails(voucher: Voucher)
    }
}
