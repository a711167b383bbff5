/*
 * Shows one voucher handed over in the launching intent: the lazily built view model reads that
 * voucher from the extra, and each voucher it emits rebinds the image, headline, expiry,
 * description, conditions, fine print and redeem button. The redeem button either vibrates and
 * shows a tooltip with the not-redeemable reason, or toggles the state through the view model. It
 * then tracks a redeem or a remove by comparing the repository's redeemed flag before and after
 * the toggle. Callers should build the intent with createIntent, since the view model and onResume
 * cast the extra to Voucher and a missing extra makes that cast fail.
 */
package com.lorrilix.core.voucher.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.R
import com.lorrilix.core.LorrilixBaseActivity
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.voucher.NotRedeemableReason
import com.lorrilix.core.voucher.Voucher
import com.lorrilix.core.voucher.VoucherRedeemableState
import com.lorrilix.core.voucher.VoucherRepositoryProvider
import com.lorrilix.util.image.ImageLoader
import com.lorrilix.util.util.VibrationUtils
import kotlinx.android.synthetic.main.activity_voucher_details.*

class VoucherDetailsActivity : LorrilixBaseActivity() {

    // Lazy, so the intent is first read when onCreate subscribes; ViewModelProvider hands back the
    // same instance after a configuration change, so the factory's voucher is only used for the
    // first creation.
    private val viewModel: VoucherDetailsViewModel by lazy {
        val voucher = intent.getSerializableExtra(VOUCHER_EXTRA) as Voucher
        val factory = VoucherDetailsViewModelFactory(voucher)
        return@lazy ViewModelProvider(this, factory).get(VoucherDetailsViewModel::class.java)
    }

    companion object {

        /**
         * One key shared by createIntent, the view model setup and onResume.
         */
        private const val VOUCHER_EXTRA = "voucher_extra"

        /**
         * JvmStatic lets Java callers write VoucherDetailsActivity.createIntent without going
         * through Companion.
         */
        @JvmStatic
        fun createIntent(context: Context, voucher: Voucher): Intent = Intent(context, VoucherDetailsActivity::class.java).apply {
            putExtra(VOUCHER_EXTRA, voucher)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voucher_details)
        setupToolbar()

        // Runs for the value seeded in the view model's init and again for every later
        // replacement, so all views and the click listener are rebound each time.
        viewModel.voucherDetails.observe(this, Observer { voucher ->
            if (voucher != null) {
                // A missing image URL falls back to parsing an empty string rather than passing
                // null.
                ImageLoader.loadImage(avdImage, Uri.parse(voucher.details?.voucherImage?.detailImageUrl
                    ?: ""), 0f, null)

                // When detailsTitle is null or empty the headline is hidden, so the fallback to
                // voucher.name only fills a view that is not shown.
                avdDetailsHeadline.visibility = if (voucher.details?.detailsTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                avdDetailsHeadline.text = voucher.details?.detailsTitle ?: voucher.name

                // With no validUntil the expiration view is left untouched and keeps whatever it
                // showed before.
                voucher.validUntil?.let {
                    avdExpirationView.setExpirationDate(it)
                }

                // Separator and text share one visibility, so an empty description hides both
                // lines of the section.
                val visibility = if (voucher.details?.detailsDescription.isNullOrEmpty()) View.GONE else View.VISIBLE
                avdDetailsSeparator.visibility = visibility
                avdDetailsText.visibility = visibility
                avdDetailsText.text = voucher.details?.detailsDescription

                val conditionsVisibility = if (voucher.details?.conditions.isNullOrEmpty()) View.GONE else View.VISIBLE
                avdConditionsSeparator.visibility = conditionsVisibility
                avdConditionsText.visibility = conditionsVisibility
                avdConditionsText.text = voucher.details?.conditions

                // The fine print block shows if either part is present, e.g. a null title with a
                // non-empty description is still VISIBLE.
                val fineprintVisibility = if (voucher.details?.fineprintTitle.isNullOrEmpty() && voucher.details?.fineprintDescription.isNullOrEmpty())
                    View.GONE else View.VISIBLE
                avdFinePrintSeparator.visibility = fineprintVisibility
                avdFinePrintHeadline.visibility = fineprintVisibility
                avdFinePrintHeadline.text = voucher.details?.fineprintTitle
                avdFinePrintText.visibility = fineprintVisibility
                avdFinePrintText.text = voucher.details?.fineprintDescription

                // The redeemed look comes from the repository by id, not from a field on the
                // voucher.
                avdRedeemBtn.setRedeemed(VoucherRepositoryProvider.repository.isRedeemed(voucher.id), true)
                // Any state other than Redeemable dims the button, but it stays clickable so the
                // tooltip can explain why.
                avdRedeemBtn.alpha = if (voucher.redeemState is VoucherRedeemableState.Redeemable) 1f else 0.5f
                avdRedeemBtn.setOnClickListener {
                    if (voucher.redeemState is VoucherRedeemableState.NotRedeemable) {
                        VibrationUtils.errorVibrate(this)
                        val reason = (voucher.redeemState as VoucherRedeemableState.NotRedeemable).reason
                        // Used as an expression, this when must cover every NotRedeemableReason,
                        // so a new reason needs its own message here before the code compiles.
                        val tooltipText = when (reason) {
                            NotRedeemableReason.VOUCHERS_WARNING_NOT_ENOUGH_COINS -> getString(R.string.voucher_not_enough_coins)
                            NotRedeemableReason.VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE -> getString(R.string.voucher_not_in_store)
                        }

                        // The tooltip is anchored to the clicked redeem button.
                        Tooltip.Builder(this).anchorView(it).color(Tooltip.Color.PROMINENT).text(tooltipText).build().show()

                    } else {
                        // The flag is read before the toggle so the tracking below can tell which
                        // way the state changed.
                        val wasRedeemed = VoucherRepositoryProvider.repository.isRedeemed(voucher.id)
                        viewModel.toggleState()
                        // Only a change from not redeemed to redeemed counts as a redeem; every
                        // other outcome is tracked as a remove.
                        if (!wasRedeemed && VoucherRepositoryProvider.repository.isRedeemed(voucher.id)) {
                            Track.action(TrackingEvent.Action.TapRedeemVoucher(voucher))
                        } else {
                            Track.action(TrackingEvent.Action.TapRemoveVoucher(voucher))
                        }
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Tracks the voucher from the intent, not the possibly updated one held by the view model.
        val voucher = intent.getSerializableExtra(VOUCHER_EXTRA) as Voucher
        Track.screenView(TrackingEvent.ScreenView.VoucherDetails(voucher))
    }

    // Up navigation behaves exactly like the back button.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setupToolbar() {
        // The layout may lack a toolbar, so the lookup is nullable and passed straight to
        // setSupportActionBar.
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
    }
}
