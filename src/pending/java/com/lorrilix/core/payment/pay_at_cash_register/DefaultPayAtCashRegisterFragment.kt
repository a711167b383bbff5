/*
 * Shows the pay-at-cash-register screen. It watches the shared view model's payment state, and for
 * either of two waiting states it draws a QR code from the code content and a plural-aware price
 * line. The QR bitmap is generated on a background dispatcher after the image view has been laid
 * out, then faded in over a placeholder. cancellationAllowed decides whether the back button shows
 * and acts, and which view's height counts as content height. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.lorrilix.core.payment.pay_at_cash_register

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.lorrilix.core.networking.payment.response.InitPaymentResponse
import com.lorrilix.core.payment.PaymentState
import com.lorrilix.core.payment.WaitForCashRegisterHandoverPaymentState
import com.lorrilix.core.payment.WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.util.util.TextStyleUtil
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.google.zxing.WriterException
import databinding.PayAtCashRegisterBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import res.ColorResources
import res.PluralsRes
import res.StringResources

open class DefaultPayAtCashRegisterFragment : PayAtCashRegisterFragment() {

    private var _binding: PayAtCashRegisterBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    internal val binding
        get() = _binding!!

    /**
     * Visibility reads this once in onViewCreated; the click check and contentHeight read it each
     * time.
     */
    var cancellationAllowed : Boolean = true

    private fun showImageForTransactionId(transactionId: String) {
        // Captured before post so the coroutine belongs to the current view lifecycle and is
        // cancelled when that view is destroyed.
        val owner = viewLifecycleOwner
        // Posting defers the width read to a later main-thread message, after the view has been
        // measured; that width is used for both sides, giving a square code.
        binding.qrCodeImageView.post {

            owner.lifecycleScope.launch {
                val barcodeBitmap: Bitmap? =
                        generateBarcode(transactionId, binding.qrCodeImageView.width)

                // Null means encoding failed, so the placeholder stays visible.
                if (barcodeBitmap != null) {
                    binding.qrCodeImageView.setImageBitmap(barcodeBitmap)

                    // Cross-fades the code in and the placeholder out in one animation.
                    AdditiveAnimator.animate(binding.qrCodeImageView)
                            .alpha(1f)
                            .target(binding.placeholderView)
                            .alpha(0f)
                            .start()
                }
            }
        }
    }

    private fun showPrice(numProducts: Int, price: Double) {
        val formattedPrice = CurrencyFormatter.format(price)
        // numProducts is passed twice: once to choose the plural form and once as a format
        // argument alongside the price. For 3 products, the text for quantity 3 is built from 3
        // and the formatted price.
        val infoText = resources.getQuantityString(PluralsRes.pay_at_cash_register_info, numProducts, numProducts, formattedPrice)
        // Bolds the parts of the text that match the count string and the formatted price.
        val spannedInfoText = TextStyleUtil.makeSectionsBold(infoText, numProducts.toString(), formattedPrice)
        binding.paymentInfoTextView.text = spannedInfoText
    }

    /**
     * Runs on Dispatchers.Default; a WriterException is turned into null so the caller simply
     * skips the image.
     */
    private suspend fun generateBarcode(value: String, size: Int): Bitmap? = withContext(Dispatchers.Default) {
        try {
            val factory = PayAtCashRegisterCodeFactoryProvider.factory
            factory.getPayAtCashRegisterCodeBitmap(requireContext(), value, size, size)
        } catch (e: WriterException) {
            mk0.a_2.f(e)
            null
        }
    }

    override val contentHeight: Int get() {
        // With cancellation allowed, only the inner layout's height counts; otherwise the whole
        // root's height does.
        return (if (cancellationAllowed) binding.frpPayAtCashRegisterLyt else binding.root).height
    }

    override val rootView: View get() = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = PayAtCashRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both waiting states carry the same fields and are rendered the same way; any other state
        // is ignored, leaving the last content on screen.
        viewModel.paymentState.observe(viewLifecycleOwner, object : Observer<PaymentState?> {
            override fun onChanged(paymentState: PaymentState?) {
                if (paymentState is WaitForCashRegisterHandoverPaymentState) {
                    updateUI(
                            paymentState.codeContent,
                            paymentState.initPaymentResponse,
                            paymentState.numProducts
                    )
                } else if (paymentState is WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState) {
                    updateUI(
                            paymentState.codeContent,
                            paymentState.initPaymentResponse,
                            paymentState.numProducts
                    )
                }
            }
        })

        binding.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clicks do nothing when cancellation is not allowed.
                if(cancellationAllowed) {
                    viewModel.cancelPACPayment()
                }
            }
        })

        // SRC_ATOP tints the icon's drawn pixels with the resource colour while keeping its shape.
        binding.backButton.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorResources.back_button_tint),
            PorterDuff.Mode.SRC_ATOP
        )
        binding.backButton.visibility = if (cancellationAllowed) View.VISIBLE else View.INVISIBLE

        binding.infoButton.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorResources.info_button_tint),
            PorterDuff.Mode.SRC_ATOP
        )

        binding.infoButton.setOnClickListener(object : View.OnClickListener {
           override fun onClick(view: View) {
               (context as? Activity)?.let {
                   Tooltip.Builder(it)
                           .anchorView(binding.paymentInfoTextView)
                           .position(Tooltip.Position.ABOVE)
                           .text(resources.getString(StringResources.pay_at_cash_register_info_tooltip))
                           .showDuration(-1L)
                           .useFocusedBackground(true)
                           .touchDismissalMode(Tooltip.TouchDismissalMode.ALL_TOUCHES)
                           .hover(false)
                           .build()
                           .show()
               }
           }
        })
    }

    /**
     * Open so subclasses can change rendering; each call generates the code again and rewrites the
     * price text.
     */
    open fun updateUI(codeContent: String, initPaymentResponse: InitPaymentResponse, numProducts: Int) {
        showImageForTransactionId(codeContent)
        showPrice(numProducts, initPaymentResponse.priceBreakdown.total)
    }
}
