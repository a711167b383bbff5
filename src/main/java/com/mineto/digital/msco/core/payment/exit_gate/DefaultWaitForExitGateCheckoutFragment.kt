/*
 * Shows the code to scan at the exit gate while a Lottie animation plays, then offers a way to
 * complete checkout after a timeout. The code is drawn as a QR code or CODE_128 barcode from the
 * params' codeContent and sized to the image view once it is laid out. The timeout comes from
 * MscoSettings. When it ends, a complete-checkout layout animates in, and its button runs the
 * params' runnable. Params are set by the factory before the view is created. On recreation they
 * are rebuilt in onCreate from saved state, with the runnable replaced by one that calls
 * paymentViewModel.onPaymentSuccess.
 */
package com.mineto.digital.msco.core.payment.exit_gate

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.google.zxing.BarcodeFormat
import com.mineto.digital.msco.core.databinding.MscoFragmentExitGateCheckoutBinding
import com.mineto.digital.msco.core.style.MscoLottieAnimation
import com.mineto.digital.msco.core.style.MscoLottieAnimationProvider
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.timer.LifecycleAwareTimer
import com.mineto.digital.msco.util.util.CodeGenerationUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Default fragment for the waiting for exit gate screen.
 *
 * Use [WaitForExitGateCheckoutFragmentFactory] to create instances of this fragment, or implement your own
 * [WaitForExitGateCheckoutFragment] in case you are not happy with this implementation.
 * @see DefaultWaitForExitGateCheckoutFragmentFactory
 *
 * @inheritdoc
 */
class DefaultWaitForExitGateCheckoutFragment : WaitForExitGateCheckoutFragment() {

    private var _binding: MscoFragmentExitGateCheckoutBinding? = null
    private val binding get() = checkNotNull(_binding)
    /**
     * Must be set before onCreateView runs, or reading it throws
     * UninitializedPropertyAccessException. A fragment the system recreates reads it back from its
     * saved state.
     */
    lateinit var waitForExitGateCheckoutParams: WaitForExitGateCheckoutParams
    /**
     * Created in onCreateView and cleared by cancelTimeoutTimer; after onStop it is not restarted
     * until a new view is created.
     */
    private var timeoutTimer: LifecycleAwareTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on recreation, because a runnable cannot go into the Bundle. A missing code
        // falls back to an empty string, and a missing flag reads as false, which selects
        // CODE_128.
        savedInstanceState?.let {
            waitForExitGateCheckoutParams = WaitForExitGateCheckoutParams(
                codeContent = it.getString(KEY_CODE_CONTENT).orEmpty(),
                useQRCode = it.getBoolean(KEY_USE_QR_CODE),
                completeCheckoutRunnable = { paymentViewModel.onPaymentSuccess() }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_CODE_CONTENT, waitForExitGateCheckoutParams.codeContent)
        outState.putBoolean(KEY_USE_QR_CODE, waitForExitGateCheckoutParams.useQRCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MscoFragmentExitGateCheckoutBinding.inflate(inflater, container, false)

        binding.aegvBarcodeImgBackground.setBackgroundResource(
            MscoImageProvider.instance.getImageResId(MscoImage.SCANNABLE_BARCODE_CORNERS)
        )
        binding.aegvAnimationView.setAnimation(
            MscoLottieAnimationProvider.getAnimationResId(MscoLottieAnimation.EXIT_GATE_CHECKOUT)
        )
        // "H,1:1" makes ConstraintLayout derive the height from the width, so a QR code gets a
        // square view, while CODE_128 keeps the layout's own size.
        if (waitForExitGateCheckoutParams.useQRCode) {
            with(binding.aegvBarcodeImg) {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.dimensionRatio = "H,1:1"
                setLayoutParams(layoutParams)
            }
        }

        // Runs once the view has a real size, so the bitmap is generated at exactly the displayed
        // width and height.
        binding.aegvBarcodeImg.doOnLayout { imageView ->
            val context = requireContext()
            val imageWidth = imageView.width
            val imageHeight = imageView.height
            // Launched in the view's lifecycle scope, so the work is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // Uses the image view's laid-out size; the cast throws if the result is
                // not a BitmapDrawable.
                val imageCode = CodeGenerationUtils.createBarcodeBitmapDrawable(
                    context = context,
                    data = waitForExitGateCheckoutParams.codeContent,
                    barcodeFormat = if (waitForExitGateCheckoutParams.useQRCode) BarcodeFormat.QR_CODE else BarcodeFormat.CODE_128,
                    useUrlEncoding = false,
                    width = imageWidth,
                    height = imageHeight
                ) as BitmapDrawable

                // Guarantees showBarcode runs on the main thread; if already there, Main.immediate
                // runs it without redispatching.
                withContext(Dispatchers.Main.immediate) {
                    showBarcode(imageCode)
                }
            }
        }

        timeoutTimer = LifecycleAwareTimer {
            // The timer may fire after the fragment has left its activity, so views are only
            // touched while it is still attached.
            if (isAdded && !isDetached && activity != null) {
                showCompleteCheckoutLayout()
            }
        }.also { timer ->
            val context = requireContext()
            val timeoutMS = MscoSettings.from(context).waitForExitGateTimeoutInSeconds
            // The setting is in seconds; converting to Long before multiplying avoids Int
            // overflow, for example 30 becomes 30000 ms.
            timer.startTimer(timeoutMS.toLong() * 1000)
        }

        binding.completeCheckoutButton.setOnClickListener {
            waitForExitGateCheckoutParams.completeCheckoutRunnable.run()
        }

        return binding.root
    }

    override val rootView: View get() = binding.root

    /**
     * This is the root's current height, which is 0 until the first layout pass.
     */
    override val contentHeight: Int get() = binding.root.height

    override fun onResume() {
        super.onResume()
        binding.aegvAnimationView.playAnimation()
    }

    override fun onPause() {
        binding.aegvAnimationView.pauseAnimation()
        // Rewinding to the first frame makes onResume replay the animation from its start.
        binding.aegvAnimationView.progress = 0f
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        // Cancelling here and again in onDestroy and onDetach is harmless, because
        // cancelTimeoutTimer null-checks and clears the timer.
        cancelTimeoutTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimeoutTimer()
    }

    override fun onDetach() {
        super.onDetach()
        cancelTimeoutTimer()
    }

    private fun cancelTimeoutTimer() {
        timeoutTimer?.cancelTimer()
        timeoutTimer = null
    }

    /**
     * A null drawable hides the image but keeps its space; post defers setting the drawable to the
     * view's next message-loop turn.
     */
    internal fun showBarcode(bitmap: BitmapDrawable?) {
        if (bitmap != null) {
            val imageView = binding.aegvBarcodeImg
            imageView.post {
                imageView.setImageDrawable(bitmap)
                imageView.isInvisible = false
            }
        } else {
            binding.aegvBarcodeImg.isInvisible = true
        }
    }

    private fun showCompleteCheckoutLayout() {
        binding.completeCheckoutLayout.run {
            // The layout starts transparent and 100 pixels low, so the animation below can fade it
            // in while sliding it up.
            alpha = 0f
            isVisible = true
            translationY = 100f
        }
        listOf(
            binding.completeCheckoutTitleTextView,
            binding.completeCheckoutMessageTextView,
            binding.completeCheckoutButton
        ).let { views ->
            views.forEach { it.translationY = 100f }
            // Over 400 ms the animation view slides down and fades out while the layout fades in
            // and rises; the title, message and button then rise into place, each starting 50 ms
            // after the previous one.
            AdditiveAnimator.animate(binding.aegvAnimationView, 400)
                .translationY(100f)
                .alpha(0f)
                .target(binding.completeCheckoutLayout)
                .alpha(1f)
                .translationY(0f)
                .targets(views, 50)
                .translationY(0f)
                .start()
        }
    }

    /**
     * Bundle keys used by onSaveInstanceState and read back in onCreate.
     */
    private companion object {
        const val KEY_CODE_CONTENT = "code_content"
        const val KEY_USE_QR_CODE = "use_qr_code"
    }
}
