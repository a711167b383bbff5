/*
 * Shows a live camera scan view and, when the scanner focuses on a code, asks the view model to
 * load the matching voucher, then shows it as a card above the done button. The view model's
 * scannedVoucher stream drives the screen. On success the card is added, swapped or updated
 * through showVoucherItem. On error the card is removed and a tooltip appears on the done button.
 * currentVoucher and voucherItemLayout together track which card is on screen, scanning runs only
 * between onResume and onPause, and the done button leaves closing to the listener.
 */
package com.lorrilix.core.voucher.scanner

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import com.lorrilix.core.IntentProvider
import com.lorrilix.core.style.StylesheetProvider
import com.lorrilix.core.support.BaseFragment
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.voucher.Voucher
import com.lorrilix.core.voucher.VoucherItemLayout
import com.lorrilix.core.voucher.VoucherView
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.ScannedCode
import databinding.FragmentVoucherScannerBinding
import res.R

open class VoucherScannerFragment : BaseFragment(), ScanView.ScanListener {

    private var _binding: FragmentVoucherScannerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: FragmentVoucherScannerBinding get() = _binding!!

    override val rootView: View get() = binding.root

    private val viewModel: VoucherScannerViewModel by viewModels()

    /**
     * The card currently attached to the root, replaced each time a different voucher is shown.
     */
    private var voucherItemLayout: VoucherItemLayout? = null
    /**
     * The last voucher shown; showVoucherItem compares its id to choose between replacing the card
     * and updating it in place.
     */
    private var currentVoucher: Voucher? = null

    /**
     * The controller registers itself here when it adds this fragment; while this is null, the
     * done button does nothing.
     */
    var listener: VoucherScannerFragmentListener? = null

    fun interface VoucherScannerFragmentListener {
        fun onCloseVoucherScanner()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVoucherScannerBinding.inflate(inflater, container, false)
        binding.scanView.setScanListener(this)
        binding.scanView.setScanInfoText(R.string.sc_voucher_scanner_info_title, R.string.sc_voucher_scanner_info_text)

        binding.doneButton.applyButtonStyle(StylesheetProvider.stylesheet.dismissVoucherScannerButtonStyle)

        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed and
        // binding is no longer touched.
        viewModel.scannedVoucher.observe(viewLifecycleOwner, Observer { resource ->
            when (resource.status) {
                // A success without a value changes nothing on screen.
                ResourceStatus.SUCCESS -> resource.value?.apply {
                    showVoucherItem(this)
                }
                ResourceStatus.ERROR -> {
                    hideVoucher()
                    // Cleared so the next successful scan builds a fresh card rather than updating
                    // the one being removed.
                    currentVoucher = null
                    // When the fragment is detached, only the tooltip is skipped; the card has
                    // already been hidden.
                    val activity = activity ?: return@Observer

                    Tooltip.Builder(activity)
                            .anchorView(binding.doneButton)
                            .position(Tooltip.Position.ABOVE)
                            .text(resource.error?.message ?: getString(R.string.sc_error_voucher_scan_message))
                            .showDuration(-1)
                            .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                            .hover(false)
                            .build()
                            .show()
                }
                else -> {
                    //no-op
                }
            }
        })

        binding.doneButton.setOnClickListener {
            listener?.onCloseVoucherScanner()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.VoucherScanner)
    }

    override fun onDetect(code: ScannedCode) {
        // no-op, vouchers are loaded from onFocus
    }

    /**
     * Every focus event starts a load for the scanned code; the result comes back through
     * scannedVoucher, not through the callback.
     */
    override fun onFocus(scanInfo: DecoderScanInfo, callback: ScanView.ScanPreviewItemLoadedCallback) {
        viewModel.loadVoucher(scanInfo.scannedCode)
    }

    override fun onGrabFinished(scanPreviewItem: ScanPreviewItem, imageView: ImageView, grabHandoverCompleteCallback: Runnable) {
        // No grab animation is played, so the handover is reported complete at once.
        grabHandoverCompleteCallback.run()
    }

    override fun onPause() {
        super.onPause()
        // onPause runs before onDestroyView, so binding is still set here.
        binding.scanView.stopScanning()
    }

    override fun onResume() {
        super.onResume()
        binding.scanView.startScanning()
    }

    override fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean) {
    }

    /**
     * Builds a new card for every call instead of reusing the old one, so a card that is fading
     * out is never touched again.
     */
    private fun showVoucher(voucher: Voucher) {

        voucherItemLayout = VoucherItemLayout(requireContext()).also {
            it.setVoucher(voucher)
            it.setVoucherViewListener(object : VoucherView.VoucherViewListener {
                override fun onShowDetails(voucher: Voucher) {
                    startActivity(
                            IntentProvider.getVoucherDetailsIntentFactory().createIntent(
                                    requireContext(),
                                    voucher
                            )
                    )
                }

                override fun onToggleState(voucher: Voucher) {
                    viewModel.toggleState(voucher)
                    // Marks the hosting activity's result as OK once a voucher's state has been
                    // toggled from this screen.
                    activity?.setResult(Activity.RESULT_OK)
                }
            })
        }

        // Puts the card into its hidden state with no animation before it is attached, so show()
        // below animates it in from hidden.
        voucherItemLayout?.hide(0, null)

        binding.root.addView(voucherItemLayout, RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            val margin = resources.getDimensionPixelSize(R.dimen.sc_voucher_item_horizontal_margin)
            setMargins(margin, 0, margin, 0)
            // The root is a RelativeLayout; this rule keeps the card stacked above the done
            // button.
            addRule(RelativeLayout.ABOVE, binding.doneButton.id)
        })

        voucherItemLayout?.show()
    }

    private fun hideVoucher() {
        // Captured so the end callback removes this exact card even if showVoucher replaces
        // voucherItemLayout before the 300 ms fade ends; _binding is read safely in case the view
        // was destroyed meanwhile.
        val oldVoucherItemLayout = voucherItemLayout
        voucherItemLayout?.hide(300, object : AnimationEndListener() {
            override fun onAnimationEnd(wasCanceled: Boolean) {
                _binding?.root?.removeView(oldVoucherItemLayout)
            }
        })
    }

    /**
     * Example: with no current voucher, scanning A adds a card; scanning B next fades out A's card
     * while a new one slides in; scanning A twice updates the same card in place.
     */
    private fun showVoucherItem(voucher: Voucher) {
        if (currentVoucher == null) {
            showVoucher(voucher)
        } else if (voucher.id != currentVoucher?.id) {
            hideVoucher()
            showVoucher(voucher)
        } else {
            voucherItemLayout?.setVoucher(voucher)
        }
        currentVoucher = voucher
    }
}
