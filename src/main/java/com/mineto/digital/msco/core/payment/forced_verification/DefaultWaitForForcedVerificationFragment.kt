/*
 * Shows the forced-verification screen. When the view is created it vibrates, frames the image
 * area, and renders the code content as a CODE_128 barcode sized to the laid-out image view. The
 * params come from the factory on first creation. They are saved to the state bundle and restored
 * from it when the system recreates the fragment. The binding exists only between onCreateView and
 * onDestroyView, so rootView and contentHeight may only be read in that window.
 */
package com.mineto.digital.msco.core.payment.forced_verification

import com.google.zxing.BarcodeFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.mineto.digital.msco.core.databinding.MscoFragmentForcedVerificationBinding
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.util.BarcodeType
import com.mineto.digital.msco.util.util.CodeGenerationUtils
import com.mineto.digital.msco.util.util.VibrationUtils
import kotlinx.coroutines.launch

class DefaultWaitForForcedVerificationFragment : WaitForForcedVerificationFragment() {

    private var _binding: MscoFragmentForcedVerificationBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override val rootView: View
        get() = binding.root

    /**
     * This is 0 until the root has been laid out.
     */
    override val contentHeight: Int
        get() = binding.root.height

    /**
     * Must be assigned before onCreateView runs, or the lateinit read throws; the default factory
     * sets it. A fragment the system recreates reads it back from its saved state.
     */
    lateinit var waitForForcedVerificationParams: WaitForForcedVerificationParams

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Params are restored only when there is saved state; otherwise the value set by the
        // factory stays. A missing string becomes empty, and a missing flag becomes false.
        savedInstanceState?.let {
            waitForForcedVerificationParams = WaitForForcedVerificationParams(
                codeContent = it.getString(KEY_CODE_CONTENT).orEmpty(),
                selectedForSpotCheckAtExitGate = it.getBoolean(KEY_AT_EXIT_GATE)
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Throws if the params were never assigned, because the lateinit property is read here.
        outState.putString(KEY_CODE_CONTENT, waitForForcedVerificationParams.codeContent)
        outState.putBoolean(KEY_AT_EXIT_GATE, waitForForcedVerificationParams.selectedForSpotCheckAtExitGate)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference once the view is gone, so later binding reads fail
        // loudly.
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MscoFragmentForcedVerificationBinding.inflate(inflater, container, false)

        binding.forcedVerificationBarcodeImageViewBackground.setBackgroundResource(
            MscoImageProvider.instance.getImageResId(MscoImage.SCANNABLE_BARCODE_CORNERS)
        )

        // Runs on every view creation, so a recreated view vibrates again.
        VibrationUtils.errorVibrate(inflater.context)

        // Sizes are read once the view has been laid out.
        val owner = viewLifecycleOwner
        val imageView = binding.forcedVerificationBarcodeImageView
        imageView.post {
        val barcodeImageViewWidth = imageView.measuredWidth
        val barcodeImageViewHeight = imageView.measuredHeight

        // Generation runs in the view's lifecycle scope and is cancelled when the view is
        // destroyed.
        owner.lifecycleScope.launch {
            // A null result means no drawable could be made.
            val barcodeBitmapDrawable = CodeGenerationUtils.createBarcodeBitmapDrawable(
                context = requireContext(),
                data = waitForForcedVerificationParams.codeContent,
                barcodeFormat = BarcodeFormat.CODE_128,
                useUrlEncoding = false,
                width = barcodeImageViewWidth,
                height = barcodeImageViewHeight
            )

            // On a null drawable the image view stays empty and nothing else signals the failure.
            barcodeBitmapDrawable?.let {
                // The drawable is set through the view's message queue rather than directly from
                // the coroutine.
                imageView.post {
                    imageView.setImageDrawable(it)
                }
            }
        }
        }

        return binding.root
    }

    /**
     * Saving and restoring must use the same keys, or the restored params fall back to an empty
     * string and false.
     */
    private companion object {
        const val KEY_CODE_CONTENT = "code_content"
        const val KEY_AT_EXIT_GATE = "selected_for_spot_check_at_exit_gate"
    }
}
