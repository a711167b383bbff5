/*
 * Shows a CODE_128 barcode of codeContent and a Lottie animation tinted with the primary color.
 * The factory sets codeContent before the fragment is shown; it is saved in onSaveInstanceState
 * and restored in onCreateView, so a recreated fragment renders the same code. The barcode is
 * rendered on Dispatchers.Default within the view lifecycle scope and then posted to the image
 * view, and a failed render hides the image. The animation is paused and rewound in onPause and
 * resumed in onResume.
 */
package com.lorrilix.core.payment.exit_gate

import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import bindings.FragmentWaitForExitGateBinding
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.SimpleLottieValueCallback
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.lorrilix.util.util.CodeGenerationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mk0.a_2
import resources.ColorResources
import resources.DimenRes

internal class DefaultWaitForExitGateCheckoutFragment : WaitForExitGateCheckoutFragment() {

    private var _binding: FragmentWaitForExitGateBinding? = null
    private val binding: FragmentWaitForExitGateBinding
        get() = _binding!!

    override val rootView: View
        get() = binding.root

    /**
     * Lazy pixel sizes, read on first use inside the barcode coroutine, after the fragment is
     * attached.
     */
    private val barcodeWidth: Int by lazy { resources.getDimensionPixelSize(DimenRes.barcodeWidth) }
    private val barcodeHeight: Int by lazy { resources.getDimensionPixelSize(DimenRes.barcodeHeight) }
    /**
     * Read lazily on the first Lottie color request while attached, then cached for this fragment
     * instance.
     */
    private val primaryColor: Int by lazy {
        ContextCompat.getColor(
            requireContext(),
            ColorResources.primary
        )
    }
    /**
     * Must be set before the view is created: the factory sets it right after construction, and
     * onCreateView overwrites it from saved state when one is present.
     */
    var codeContent: String = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Fragment arguments are not used, so the field is persisted here to survive recreation.
        outState.putString(KEY_CODE_CONTENT, codeContent)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Root height as measured, which is 0 before the first layout pass.
     */
    override val contentHeight: Int
        get() = binding.root.height

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWaitForExitGateBinding.inflate(inflater, container, false)
        // Restores codeContent before the coroutine below reads it; swapping the order would
        // render a stale value.
        savedInstanceState?.getString(KEY_CODE_CONTENT)?.let { codeContent = it }

        // "**" matches the path at any depth; SRC_ATOP keeps each fill's alpha but replaces its
        // color with primaryColor, and a new filter is allocated on every frame request.
        binding.aegvAnimationView.addValueCallback(
            KeyPath("**", "Circle Group", "Fill 1"),
            LottieProperty.COLOR_FILTER,
            object : SimpleLottieValueCallback<ColorFilter> {
                override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter? {
                    return PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
                }
            }
        )

        // Applies the same tint to the "Shape 1" fills so both shapes match.
        binding.aegvAnimationView.addValueCallback(
            KeyPath("**", "Shape 1", "Fill 1"),
            LottieProperty.COLOR_FILTER,
            object : SimpleLottieValueCallback<ColorFilter> {
                override fun getValue(frameInfo: LottieFrameInfo<ColorFilter>): ColorFilter? {
                    return PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_ATOP)
                }
            }
        )

        // Runs in the view lifecycle scope, so rendering is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            val barcodeBitmap = generateBarcode(codeContent, barcodeWidth, barcodeHeight)
            showBarcode(barcodeBitmap)
        }

        return binding.root
    }

    override fun onPause() {
        binding.aegvAnimationView.pauseAnimation()
        // Rewinding to 0 makes resumeAnimation start from the beginning instead of mid-animation.
        binding.aegvAnimationView.progress = 0f
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.aegvAnimationView.resumeAnimation()
    }

    private fun showBarcode(barcodeBitmap: Bitmap?) {
        barcodeBitmap?.let {
            // The posted callback re-reads _binding because the view may be destroyed before it
            // runs, in which case nothing is set.
            binding.aegvBarcodeImg.post {
                _binding?.aegvBarcodeImg?.setImageBitmap(barcodeBitmap)
            }
        } ?: run {
            // INVISIBLE hides the image but keeps its layout space.
            binding.aegvBarcodeImg.visibility = View.INVISIBLE
        }
    }

    /**
     * Returns null after passing the exception to a_2.f when encoding throws WriterException; any
     * other exception propagates to the launching coroutine.
     */
    suspend fun generateBarcode(codeContent: String, width: Int, height: Int): Bitmap? {
        return withContext(Dispatchers.Default) {
            try {
                CodeGenerationUtils.createBarcodeBitmap(
                    requireContext(),
                    codeContent,
                    BarcodeFormat.CODE_128,
                    false,
                    width,
                    height
                )
            } catch (e: WriterException) {
                a_2.f(e)
                null
            }
        }
    }

    private companion object {
        const val KEY_CODE_CONTENT = "code_content"
    }
}
