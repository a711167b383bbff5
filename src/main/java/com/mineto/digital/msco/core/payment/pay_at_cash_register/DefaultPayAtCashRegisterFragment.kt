/*
 * Runs the pay-at-cash-register screen. It starts a looping loading animation and a close button,
 * then waits for the payment state to carry code parameters. When they arrive, it shows a
 * generated QR or Code 128 image with a title, explanation and animation that match the available
 * checkout types. The observer on paymentViewModel.paymentState feeds updateUI, which renders the
 * code asynchronously and updates the texts at once. cancellationAllowed gates the close action
 * and contentHeight, but button visibility reads it only once, in onViewCreated.
 */
package com.mineto.digital.msco.core.payment.pay_at_cash_register

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.airbnb.lottie.LottieDrawable
import com.google.zxing.WriterException
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentPayAtCashRegisterBinding
import com.mineto.digital.msco.core.networking.payment.AvailableCashRegisterTypes
import com.mineto.digital.msco.core.networking.payment.response.InitPaymentResponse
import com.mineto.digital.msco.core.payment.WaitForCashRegisterHandoverPaymentState
import com.mineto.digital.msco.core.payment.WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState
import com.mineto.digital.msco.core.style.MscoLottieAnimation
import com.mineto.digital.msco.core.style.MscoLottieAnimationProvider
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.BarcodeType
import com.mineto.digital.msco.util.util.CodeGenerationUtils
import com.mineto.digital.msco.util.util.viewLifecycleValues
import kotlinx.coroutines.launch
import timber.log.Timber

open class DefaultPayAtCashRegisterFragment : PayAtCashRegisterFragment() {

   /**
    * Assigned in onCreateView; every other member reads it, so they may only run while this
    * fragment's view exists.
    */
   protected var binding by viewLifecycleValues<MscoFragmentPayAtCashRegisterBinding>()
   /**
    * The click listener and contentHeight read this each time they run, but button visibility is
    * computed once in onViewCreated, so a later change does not show or hide the button.
    */
   var cancellationAllowed: Boolean = true

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      // Inflate the layout for this fragment
      binding =
         MscoFragmentPayAtCashRegisterBinding.inflate(inflater, container, false)

      return binding.root
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // set animation
      val loadingAnimation = MscoLottieAnimationProvider.getAnimationResId(MscoLottieAnimation.PAY_AT_CASH_REGISTER_LOADING)
      // Placeholder shown until a payment state with code parameters arrives;
      // updateAvailableCashRegisterType later swaps in the animation for the checkout type.
      binding.payAtCashRegisterAnimationView.apply {
         setAnimation(loadingAnimation)
         repeatMode = LottieDrawable.RESTART
         repeatCount = LottieDrawable.INFINITE
         playAnimation()
      }

      this.paymentViewModel.paymentState.observe(viewLifecycleOwner) { paymentState ->
         when (paymentState) {
            is WaitForCashRegisterHandoverPaymentState -> {
               // Parameters are nullable in this state; when null the screen keeps its loading
               // look.
               paymentState.payAtCashRegisterParams?.let { payAtCashRegisterParams ->
                  updateUI(payAtCashRegisterParams.codeContent, payAtCashRegisterParams.useQRCode, paymentState.initPaymentResponse)
               }
            }
            is WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState -> {
               updateUI(paymentState.payAtCashRegisterParams.codeContent, paymentState.payAtCashRegisterParams.useQRCode, paymentState.initPaymentResponse)
            }
             else -> Unit
         }
      }

      with(binding.closeButton) {
         setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)
         setOnClickListener {
            if (cancellationAllowed) {
               paymentViewModel.cancelPACPayment()
            }
         }
      }

      binding.closeButton.visibility = when {
         cancellationAllowed -> View.VISIBLE
         else -> View.INVISIBLE
      }
   }

   /**
    * Starts the code rendering, which finishes later on a posted coroutine, then updates titles
    * and animation immediately, so texts can appear before the code image.
    */
   open fun updateUI(codeContent: String, useQRCode: Boolean, initPaymentResponse: InitPaymentResponse) {
      showImageForCode(codeContent, useQRCode)
      updateAvailableCashRegisterType(
         availableCashRegisterTypes = paymentViewModel.availableCashRegisterTypes,
         cartTotal = initPaymentResponse.priceBreakdown.total
      )
   }


   private fun getAnimationResId(type: AvailableCashRegisterTypes) = MscoLottieAnimationProvider.getAnimationResId(
         mscoLottieAnimation = when (type) {
            AvailableCashRegisterTypes.ONLY_CASH_REGISTER -> MscoLottieAnimation.PAY_AT_CASH_REGISTER_LOADING
            AvailableCashRegisterTypes.ONLY_EXIT_TERMINAL -> MscoLottieAnimation.PAY_AT_EXIT_TERMINAL
            AvailableCashRegisterTypes.CASH_REGISTER_AND_EXIT_TERMINAL -> MscoLottieAnimation.PAY_AT_CASH_REGISTER_OR_EXIT_TERMINAL_LOADING
         }
      )

   private fun getExplanation(type: AvailableCashRegisterTypes) = when (type) {
      AvailableCashRegisterTypes.ONLY_CASH_REGISTER -> resources.getString(R.string.sc_payment_pay_at_cash_register_explanation)
      AvailableCashRegisterTypes.ONLY_EXIT_TERMINAL -> resources.getString(R.string.sc_payment_pay_at_exit_terminal_explanation)
      AvailableCashRegisterTypes.CASH_REGISTER_AND_EXIT_TERMINAL -> resources.getString(R.string.sc_payment_pay_at_cash_register_or_exit_terminal_explanation)
   }

   private fun getTitle(type: AvailableCashRegisterTypes) = when (type) {
      AvailableCashRegisterTypes.ONLY_CASH_REGISTER -> resources.getString(R.string.sc_payment_type_pay_at_cash_register )
      AvailableCashRegisterTypes.ONLY_EXIT_TERMINAL -> resources.getString(R.string.sc_payment_checkout_at_exit_terminal_title)
      AvailableCashRegisterTypes.CASH_REGISTER_AND_EXIT_TERMINAL -> resources.getString(R.string.sc_payment_pay_at_cash_register_or_exit_terminal_title)
   }

   /**
    * With cancellation allowed, only the inner layout's height counts; otherwise the whole root
    * height is used.
    */
   override val contentHeight get() =
      when {
         cancellationAllowed -> binding.frpPayAtCashRegisterLyt.height
         else -> binding.root.height
      }

   override val rootView: View get() = binding.root

   private fun showImageForCode(codeContent: String, useQRCode: Boolean) {
      // Captured before posting, so the coroutine runs in the view lifecycle's scope. Posting
      // delays the work until the image view is laid out and its width is known.
      val owner = viewLifecycleOwner
      binding.qrCodeImageView.post {
         owner.lifecycleScope.launch {
            // Null when no preferred size exists for the barcode type; the width-based fallback
            // below then applies.
            val size = CodeGenerationUtils.preferredMaximumCodeSize(if(useQRCode) BarcodeType.QR_CODE else BarcodeType.CODE_128)

            val codeBitmap = try {
               // Both dimensions are capped by the image view's width, not its height. For
               // example, a preferred 600x200 in a 500px-wide view yields 500x200. A null size
               // yields a 500x500 square.
               PayAtCashRegisterCodeFactoryProvider.factory.getPayAtCashRegisterCodeBitmap(
                  context = requireContext(),
                  codeContent = codeContent,
                  useQRCode = useQRCode,
                  width = (size?.width ?: binding.qrCodeImageView.width).coerceAtMost(binding.qrCodeImageView.width),
                  height = (size?.height ?: binding.qrCodeImageView.width).coerceAtMost(binding.qrCodeImageView.width),
               )
            } catch (exception: WriterException) {
               // On a generation failure, no image is set and the fade below is skipped, so the
               // progress bar keeps showing.
               Timber.d(exception)
               null
            }

            codeBitmap?.let {
               BitmapDrawable(requireContext().resources, it).apply {
                  // Disabling filtering keeps the code's edges sharp when the drawable is scaled,
                  // instead of smoothing them.
                  paint.isFilterBitmap = false
               }.also {
                  binding.qrCodeImageView.setImageDrawable(it)
               }
               // Fades the code in and the progress bar out in one animation.
               AdditiveAnimator.animate(binding.qrCodeImageView).alpha(1f).target(binding.loadingProgressBar).alpha(0f).start()
            }
         }
      }
   }

   /**
    * Updates the various UI elements related to different cash register types.
    *
    * @param availableCashRegisterTypes The available options for checkout.
    */
   private fun updateAvailableCashRegisterType(
      availableCashRegisterTypes: AvailableCashRegisterTypes,
      cartTotal: Double
   ) {
      // Zero counts as positive: 0.0 shows the normal title and explanation, while -1.5 shows the
      // negative-total layout and leaves the current animation unchanged.
      when {
         cartTotal >= 0 -> {
            binding.apply {
               groupPositiveCartTotal.visibility = View.VISIBLE
               negativeTotalLayout.visibility = View.GONE
               titleTextView.text = getTitle(availableCashRegisterTypes)
               explanationLabel.text = getExplanation(availableCashRegisterTypes)
               // Repeat settings and playback are applied again right after the new animation is
               // set, as in onViewCreated.
               payAtCashRegisterAnimationView.setAnimation(getAnimationResId(availableCashRegisterTypes))
               payAtCashRegisterAnimationView.apply {
                  repeatMode = LottieDrawable.RESTART
                  repeatCount = LottieDrawable.INFINITE
                  playAnimation()
               }
            }
         }
         else -> {
            binding.groupPositiveCartTotal.visibility = View.GONE
            binding.negativeTotalLayout.visibility = View.VISIBLE
         }
      }
   }

}
