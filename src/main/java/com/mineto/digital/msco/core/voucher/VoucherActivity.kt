/*
 * Shows a customer's vouchers in a list and switches between loading, content, empty and error
 * states as the view model's voucherItems resource changes. Taps on a voucher either toggle it
 * through the view model, marking the result as RESULT_OK, or open its details screen. The scan
 * button opens a scanner fragment over the voucher container through a lazily built controller.
 */
package com.mineto.digital.msco.core.voucher

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoActivityVouchersBinding
import com.mineto.digital.msco.core.main.ControllerCompatActivity
import com.mineto.digital.msco.core.support.ui.recyclerview_decorations.ItemSpacingDecoration
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.core.voucher.scanner.VoucherScannerFragmentController
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.ResourceStatus

/**
 * Activity that displays vouchers of a customer
 */
open class VoucherActivity : ControllerCompatActivity() {

    /**
     * Built on the first tap of the scan button. Its callback adds the given fragment over
     * avVoucherContainer with every animation set to 0 and puts it on the back stack, so Back
     * removes the scanner; a null fragment makes the !! throw.
     */
    private val scannerController by lazy {
        VoucherScannerFragmentController(
            this
        ) { fragment ->
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    0,
                    0,
                    0,
                    0
                )
                .add(
                    binding.avVoucherContainer.id,
                    fragment!!
                )
                .addToBackStack(null)
                .commit()
        }
    }

    protected val viewModel: VoucherViewModel by viewModels()

    protected lateinit var binding: MscoActivityVouchersBinding

    protected var voucherLayoutListener: VoucherLayoutListener =
        object : VoucherLayoutListener {
            override fun onActionButtonClick(voucher: Voucher) {
                viewModel.toggleState(voucher)
                // isRedeemed is read after toggleState has run, so a voucher that is redeemed at
                // that point tracks TapRedeemVoucher and any other tracks TapRemoveVoucher.
                if (voucher.isRedeemed) Track.action(
                    TrackingEvent.Action.TapRedeemVoucher(
                        voucher
                    )
                ) else Track.action(
                    TrackingEvent.Action.TapRemoveVoucher(
                        voucher
                    )
                )

                // Any toggle marks the result as OK, which VoucherActivityResultContract turns
                // into true for the caller.
                setResult(Activity.RESULT_OK)
            }

            override fun onVoucherViewClick(voucher: Voucher) {
                IntentProvider.voucherDetailsIntentFactory.createIntent(this@VoucherActivity, voucher).run(this@VoucherActivity::startActivity)
            }
        }

    /**
     * The first access, in onCreate, calls the overridable createVoucherAdapter. The adapter keeps
     * the listener it got then, so later reassignments of voucherLayoutListener don't reach it.
     */
    protected val adapter: VoucherAdapter by lazy { createVoucherAdapter() }

    protected val contentLyt: ConstraintLayout get() = binding.avContentLyt

    protected val rootLyt: ConstraintLayout get() = binding.avRootLyt

    protected val toolbar: Toolbar get() = binding.avToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MscoActivityVouchersBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.avLogoImg.setMscoImage(MscoImage.VOUCHER_LIST_EMPTY)
        binding.avScanVoucherLyt.setIcon(MscoImage.OPEN_SCANNER)
        setupToolbar()
        binding.avVouchersRv.addItemDecoration(ItemSpacingDecoration(this, 1, ItemSpacingDecoration.Spacing.SMALL))
        binding.avVouchersRv.adapter = adapter

        // A null resource or another status falls through to the empty state. A SUCCESS with a
        // null or empty list also shows the empty state and leaves the adapter holding its
        // previous list, only hidden.
        viewModel.voucherItems.observe(this) { resource ->
            when (resource?.status) {
                ResourceStatus.SUCCESS -> {
                    val vouchers = resource.value ?: emptyList()
                    if (vouchers.isEmpty()) showEmpty() else {
                        adapter.vouchers = vouchers
                        showContent()
                    }
                }
                ResourceStatus.LOADING -> showLoading()
                // Errors reuse the empty layout with the error image, showing the resource's
                // message when there is one and the generic unknown-error string otherwise.
                ResourceStatus.ERROR -> showError(
                    resource.error?.getMessage()
                        ?: getString(R.string.sc_error_unknown_message)
                )
                else -> showEmpty()
            }
        }

        binding.avScanVoucherLyt.setOnClickListener { scannerController.showScanner() }
    }

    override fun onResume() {
        super.onResume()

        // While the scanner is showing, coming back to the foreground doesn't count as a view of
        // the voucher list.
        if (!scannerController.isShowingScanner) {
            Track.screenView(TrackingEvent.ScreenView.Vouchers)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
    }

    private fun showContent() {
        CommonAnimator()
            .hideViews(binding.avEmptyLyt, binding.avLoadingPb)
            .showViews(binding.avVouchersRv)
            .start()
    }

    private fun showEmpty() {
        // The image is reset each time because showError swaps in the error image on the same
        // view.
        binding.avLogoImg.setMscoImage(MscoImage.VOUCHER_LIST_EMPTY)
        binding.avMessageTxt.setText(R.string.sc_vouchers_empty_message)

        CommonAnimator()
            .hideViews(binding.avVouchersRv, binding.avLoadingPb)
            .showViews(binding.avEmptyLyt)
            .start()
    }

    private fun showError(message: String) {
        binding.avLogoImg.setMscoImage(MscoImage.GENERIC_ERROR)
        binding.avMessageTxt.text = message

        CommonAnimator()
            .hideViews(binding.avVouchersRv, binding.avLoadingPb)
            .showViews(binding.avEmptyLyt)
            .start()
    }

    /**
     * The list stays visible beside the progress bar, so vouchers already shown remain on screen
     * during a reload.
     */
    private fun showLoading() {
        CommonAnimator()
            .hideViews(binding.avEmptyLyt)
            .showViews(binding.avVouchersRv, binding.avLoadingPb)
            .start()
    }

    /**
     * Lets subclasses supply their own adapter; it is called once, through the lazy adapter
     * property.
     */
    open fun createVoucherAdapter(): VoucherAdapter = VoucherAdapter(
        voucherLayoutListener
    )
}
