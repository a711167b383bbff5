/*
 * Shows the details of one voucher. createIntent stores the voucher as an extra, and the view
 * model is built lazily from that extra. onCreate observes voucherDetails and redraws the image,
 * headline, expiry, description, conditions, fine print and redeem button on each emission. The
 * redeem button's callback calls toggleState, whose new value comes back through that same
 * observer.
 */
package com.mineto.digital.msco.core.voucher.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.mineto.digital.msco.core.databinding.MscoActivityVoucherDetailsBinding
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.voucher.Voucher
import com.mineto.digital.msco.util.image.ImageLoader

internal class VoucherDetailsActivity : AppCompatActivity() {

    companion object {
        private const val VOUCHER_EXTRA = "voucher_extra"

        @JvmStatic
        fun createIntent(context: Context, voucher: Voucher): Intent {
            return Intent(context, VoucherDetailsActivity::class.java).also {
                it.putExtra(VOUCHER_EXTRA, voucher)
            }
        }
    }

    private lateinit var binding: MscoActivityVoucherDetailsBinding

    /**
     * This is first read in onCreate. The factory runs only when ViewModelProvider holds no view
     * model for this activity, so after a configuration change the existing instance and its
     * current voucher are reused.
     */
    private val viewModel: VoucherDetailsViewModel by lazy {
        // The cast throws if the extra is missing, so the activity must be started with an intent
        // from createIntent.
        val voucher = intent.getSerializableExtra(VOUCHER_EXTRA) as Voucher
        val factory = VoucherDetailsViewModelFactory(voucher)
        ViewModelProvider(
            this,
            factory
        ).get(VoucherDetailsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MscoActivityVoucherDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // With the activity as owner, updates pause while it is stopped and the observer is
        // removed on destroy.
        viewModel.voucherDetails.observe(this@VoucherDetailsActivity) { voucher ->
            if (voucher == null) {
                return@observe
            }

            val voucherImageUrl = voucher.details?.voucherImage?.detailImageUrl ?: ""
            ImageLoader.loadImage(binding.avdImage, Uri.parse(voucherImageUrl), 0f, null)

            with(binding.avdDetailsHeadline) {
                visibility =
                    if (voucher.details?.detailsTitle?.isNotEmpty() == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                text = voucher.details?.detailsTitle ?: voucher.name
            }

            val expirationDate = voucher.validUntil
            // Without a validUntil the expiry view is left untouched and keeps whatever an earlier
            // emission set.
            if (expirationDate != null) {
                binding.avdExpireTxt.setExpirationDate(expirationDate)
            }

            with(binding) {
                // A null or empty description hides both the text and its separator; the
                // conditions block below follows the same rule.
                val hasDetails = voucher.details?.detailsDescription?.isNotEmpty() == true
                val visibility = if (hasDetails) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                avdDetailsSeparator.visibility = visibility
                avdDetailsText.visibility = visibility

                avdDetailsText.text = voucher.details?.detailsDescription
            }

            with(binding) {
                val isVisible = voucher.details?.conditions?.isNotEmpty() == true
                val visibility = if (isVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                avdConditionsSeparator.visibility = visibility
                avdConditionsText.visibility = visibility

                avdConditionsText.text = voucher.details?.conditions
            }

            // Fine print is hidden only when both its title and its description are missing
            val finePrintVisibility = if (
                (voucher.details?.fineprintTitle?.isEmpty() != false) &&
                    (voucher.details?.fineprintDescription?.isEmpty() != false)
            ) {
                // isEmpty() != false is true for both null and empty strings. For example, title
                // "" with a null description gives GONE, while title "Terms" gives VISIBLE.
                View.GONE
            } else {
                View.VISIBLE
            }

            with(binding) {
                avdFinePrintSeparator.visibility = finePrintVisibility

                avdFinePrintHeadline.visibility = finePrintVisibility
                avdFinePrintHeadline.text = voucher.details?.fineprintTitle

                avdFinePrintText.visibility = finePrintVisibility
                avdFinePrintText.text = voucher.details?.fineprintDescription
            }

            // The callback first asks the view model to toggle, then tracks a redeem or remove tap
            // according to isRedeemed on the voucher the button passes back.
            binding.avdRedeemBtn.bindVoucher(voucher, true) {
                viewModel.toggleState()

                if (it.isRedeemed) {
                    Track.action(TrackingEvent.Action.TapRedeemVoucher(it))
                } else {
                    Track.action(TrackingEvent.Action.TapRemoveVoucher(it))
                }
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.avdToolbar)
    }

    override fun onResume() {
        super.onResume()
        // The voucher is read from the intent again rather than the view model, so every resume
        // reports the voucher the activity was opened with.
        val voucher = intent.getSerializableExtra(VOUCHER_EXTRA) as Voucher
        Track.screenView(TrackingEvent.ScreenView.VoucherDetails(voucher))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this activity instead of navigating to a parent, and returning true marks the
        // event handled.
        finish()
        return true
    }
}
