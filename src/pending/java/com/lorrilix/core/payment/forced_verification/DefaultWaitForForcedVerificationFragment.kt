/*
 * Shows codeContent as a CODE_128 barcode while payment waits for a forced verification.
 * onCreateView inflates the binding and restores codeContent from saved state. It then starts a
 * coroutine tied to the view lifecycle. That coroutine renders the bitmap off the main thread and
 * posts it to the image view. codeContent must be set before the view is created, as the factory
 * does, and onSaveInstanceState keeps it across recreation.
 */
package com.lorrilix.core.payment.forced_verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lorrilix.util.util.CodeGenerationUtils
import res.DimenRes
import databinding.WaitForForcedVerificationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import barcode.BarcodeException
import barcode.BarcodeFormat

internal class DefaultWaitForForcedVerificationFragment : WaitForForcedVerificationFragment() {

    private var _binding: WaitForForcedVerificationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private val barcodeWidth by lazy { resources.getDimensionPixelSize(DimenRes.barcodeWidth) }
    private val barcodeHeight by lazy { resources.getDimensionPixelSize(DimenRes.barcodeHeight) }

    var codeContent: String = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CODE_CONTENT, codeContent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun getRootView() = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = WaitForForcedVerificationBinding.inflate(inflater, container, false)
        // A saved value replaces whatever was set on the instance; with neither, the barcode is
        // built from an empty string.
        savedInstanceState?.getString(KEY_CODE_CONTENT)?.let { codeContent = it }

        // generate & present barcode
        viewLifecycleOwner.lifecycleScope.launch {
            // A null result from a BarcodeException leaves the image view empty. The coroutine is
            // cancelled when the view lifecycle is destroyed.
            generateBarcode(codeContent, barcodeWidth, barcodeHeight)?.also { bitmap ->

                val imageView = binding.barcodeImageView
                imageView.post {
                    imageView.setImageBitmap(bitmap)
                }
            }
        }

        return binding.root
    }

    /**
     * Runs on Dispatchers.Default so the bitmap is not drawn on the main thread. requireContext
     * throws if the fragment is detached meanwhile.
     */
    private suspend fun generateBarcode(value: String, width: Int, height: Int) = withContext(Dispatchers.Default) {
        try {
            CodeGenerationUtils.createBarcodeBitmap(
                context = requireContext(),
                contents = value,
                format = BarcodeFormat.CODE_128,
                invert = false,
                width = width,
                height = height
            )
        } catch (e: BarcodeException) {
            Logger.e(e)
            null
        }
    }

    /**
     * Reports zero until the root view has been laid out.
     */
    override fun getContentHeight(): Int = binding.root.height

    private companion object {
        const val KEY_CODE_CONTENT = "code_content"
    }
}
