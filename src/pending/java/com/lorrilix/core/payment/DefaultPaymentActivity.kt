/*
 * Runs the payment flow on screen. It reads the init type and an optional background image from
 * its intent, hands the type to the shared viewModel and starts the payment. Each PaymentState the
 * view model emits then becomes a fragment, a dialog or the closing of the screen. Fragments go
 * into the fragments background view, and the one open dialog is kept in alertDialog so that every
 * new state dismisses it. On success the current fragment's exit transition runs first, and then
 * the transaction id and order flag are returned as RESULT_OK.
 */
package com.lorrilix.core.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.lorrilix.core.alert.Action
import com.lorrilix.core.alert.CustomDialog
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.payment.checkout.ScanExitCodeAfterPaymentFragment
import com.lorrilix.core.payment.error.ErrorDownloadingOrderFragment
import com.lorrilix.core.payment.error.ErrorMessageFragment
import com.lorrilix.core.payment.exit_gate.WaitForExitGateCheckoutFactoryProvider
import com.lorrilix.core.payment.forced_verification.WaitForForcedVerificationFragmentFactoryProvider
import com.lorrilix.core.payment.pay_at_cash_register.PayAtCashRegisterFragmentProvider
import com.lorrilix.core.payment.pay_at_cash_register.handover_complete.PayAtCashRegisterHandoverCompleteFragmentFactoryProvider
import com.lorrilix.core.payment.processing.DoPaymentInWebviewFragment
import com.lorrilix.core.payment.recurring.RecurringPaymentFragment
import com.lorrilix.util.util.LifecycleAwareCallback
import databinding.ScActivityPaymentBinding
import java.io.InputStream
import resources.StringResources

open class DefaultPaymentActivity : PaymentActivity() {

    private lateinit var binding: ScActivityPaymentBinding
    /**
     * Holds the most recently shown dialog so hideDialog can dismiss it when the state changes or
     * another dialog opens.
     */
    private var alertDialog: CustomDialog? = null

    override fun addFragment(fragment: PaymentFragment) {
        addFragment(fragment, binding.fragmentsBackgroundView)
    }

    override fun getInitPaymentType(): PaymentInitType {
        // The activity must be started with an intent from createIntent, because a missing extra
        // makes this cast of null to a non-null type throw.
        return intent.getSerializableExtra(PAYMENT_RECURRING_TYPE_EXTRA) as PaymentInitType
    }

    override fun handleAbandonPayment() {
        // Abandoning and cancelling both close the screen in the same way, through the superclass
        // closePayment with the protection view, content layout and fragment container.
        closePayment(binding.apBgdProtectionView, binding.apContentLyt, binding.fragmentsBackgroundView)
    }

    override fun handlePaymentCancelled() {
        handleAbandonPayment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ScActivityPaymentBinding.inflate(layoutInflater)
        val view = binding.root
        val backgroundFileName = intent.getStringExtra(PAYMENT_BACKGROUND_FILE_NAME_EXTRA)

        if (backgroundFileName != null) {
            // The name refers to a file in the app's private storage, and openFileInput throws if
            // that file does not exist. `use` closes the stream once it has been decoded.
            val imageStream: InputStream = openFileInput(backgroundFileName)
            val bitmap = imageStream.use { BitmapFactory.decodeStream(it) }
            binding.backgroundImageView.setImageBitmap(bitmap)
        }

        setContentView(view)

        // Content draws behind the system bars, so the insets listener below must supply the
        // bottom spacing.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or  WindowInsetsCompat.Type.ime())
            binding.apContentLyt.setPadding(0, 0, 0, keyboardInsets.bottom)
            // The insets are returned unconsumed so that child views still receive them.
            insets
        }

        binding.apBgdProtectionView.setOnClickListener {
            // The activity does not decide here; the view model answers with a state such as a
            // confirmation dialog or a cancellation-impossible warning.
            viewModel.onRequestPaymentCancellation()
        }

        // The type is set before observing and before startPayment, so the payment starts with the
        // type read from the intent.
        viewModel.paymentInitType = getInitPaymentType()

        viewModel.paymentState.observe(this, Observer<PaymentState> {
            // Any open dialog is dismissed on every state change, including states that lead to no
            // action in the branches below. The branches are checked top to bottom and the first
            // match wins.
            hideDialog()
            when {
                it is InitPaymentState -> showInitPaymentState()
                it is ShowPaymentTypeChooserPaymentState -> addFragment(RecurringPaymentFragment())
                it is ProcessingPaymentState -> showProcessingPaymentState()
                it is DoPaymentInWebviewPaymentState -> addFragment(DoPaymentInWebviewFragment())
                it is WaitForSpotCheckPaymentState -> {
                    // This is the ordinary spot-check wait, not at the exit gate, which is the
                    // difference from the branch further down.
                    addFragment(WaitForForcedVerificationFragmentFactoryProvider.factory.createFragment(it.transactionId, false))
                }
                it is WaitForExitGateConfirmationPaymentState -> {
                    addFragment(WaitForExitGateCheckoutFactoryProvider.factory.createFragment(it.transactionId))
                }
                it is WaitForSpotCheckAtExitGatePaymentState -> {
                    addFragment(WaitForForcedVerificationFragmentFactoryProvider.factory.createFragment(it.transactionId, atExitGate = true))
                }
                it is WaitForCashRegisterHandoverPaymentState -> {
                    val fragment = PayAtCashRegisterFragmentProvider.factory.createFragment(continueFromSpotCheck = false)
                    // The continueFromSpotCheck flag is also written to the fragment property, so
                    // both carry the same value (false here, true in the next branch).
                    fragment.returningToCashRegisterAfterSuccessfulSpotCheck = false
                    addFragment(fragment)
                }
                it is WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState -> {
                    val fragment = PayAtCashRegisterFragmentProvider.factory.createFragment(continueFromSpotCheck = true)
                    fragment.returningToCashRegisterAfterSuccessfulSpotCheck = true
                    addFragment(fragment)
                }
                it is SpotCheckUnsuccessfulPaymentState -> handleSpotCheckUnsuccessful()
                it is HandoverToCashRegisterCompletePaymentState -> {
                    addFragment(PayAtCashRegisterHandoverCompleteFragmentFactoryProvider.factory.createFragment())
                }
                it is ScanExitCodePaymentState -> addFragment(ScanExitCodeAfterPaymentFragment())
                it is SuccessPaymentState -> transitionToSuccessState(it)
                it is ErrorDownloadingOrderPaymentState -> addFragment(ErrorDownloadingOrderFragment())
                it is ConfirmCancellationPaymentState -> showCancellationConfirmationRequestDialog()
                it is CancellationImpossiblePaymentState -> showWarningDialog()
                it is AbandonPaymentState -> handleAbandonPayment()
                it is CancelPaymentState -> handlePaymentCancelled()
                it is ErrorPaymentState -> addFragment(ErrorMessageFragment())
            }
        })

        viewModel.startPayment()
        // The background protection is shown only after the observer is attached and the payment
        // has started.
        showBackgroundProtection(binding.apBgdProtectionView)
    }

    override fun showInitPaymentState() {
        addFragment(PaymentLoadingFragment())
    }

    override fun showProcessingPaymentState() {
        // Processing uses the same loading fragment as initialisation.
        showInitPaymentState()
    }

    private fun handleSpotCheckUnsuccessful() {
        // An unsuccessful spot check cancels the payment when paying at the cash register. For
        // every other method, including when no method is selected, it is treated as a success.
        if (viewModel.selectedPaymentMethod.value?.type == PaymentType.PAY_AT_CASH_REGISTER) {
            viewModel.onPaymentCancel()
        } else {
            viewModel.onPaymentSuccess()
        }
    }

    private fun hideDialog() {
        // The dialog is dismissed only when it is actually on screen, which avoids dismissing one
        // that has already closed.
        if (alertDialog?.dialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

    private fun setResultSuccess(transactionId: String?, orderDownloaded: Boolean) {
        val resultIntent = Intent()
        // Callers read these keys from the result intent; the transaction id may be null.
        resultIntent.putExtra("transaction_id_extra", transactionId)
        resultIntent.putExtra("order_downloaded_extra", orderDownloaded)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
        // Called after finish, so the screen closes without an exit animation.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }

    private fun showCancellationConfirmationRequestDialog() {
        hideDialog()
        alertDialog = CustomDialog.Builder(this, supportFragmentManager)
                .setMessage(StringResources.sc_cancel_payment_question)
                .addAction(Action.Default(getString(StringResources.sc_yes)) { viewModel.onPaymentCancel() })
                .addAction(Action.Cancel(getString(StringResources.sc_no)))
                .show()
    }

    private fun showWarningDialog() {
        hideDialog()
        alertDialog = CustomDialog.Builder(this, supportFragmentManager)
                .setTitle(StringResources.sc_cancellation_impossible_title)
                .setMessage(StringResources.sc_cancellation_impossible_message)
                .addAction(Action.Default(getString(StringResources.sc_button_ok)) {
                    // Nothing to be done here
                })
                .show()
    }

    private fun transitionToSuccessState(paymentState: SuccessPaymentState) {
        // If there is no current fragment, the safe call skips everything, and the result is never
        // set nor the activity finished. The callback is tied to the lifecycle and runs once the
        // fragment's disappearance transition completes.
        getCurrentFragment()?.doPaymentActivityDisappearanceTransition(binding.fragmentsBackgroundView,
                LifecycleAwareCallback(lifecycle) {
                    setResultSuccess(paymentState.transactionId, paymentState.orderDownloaded)
                })
    }

    companion object {

        private const val PAYMENT_RECURRING_TYPE_EXTRA = "payment_recurring_type_extra"
        private const val PAYMENT_BACKGROUND_FILE_NAME_EXTRA = "payment_background_file_name_extra"

        /**
         * A null backgroundFileName leaves getStringExtra returning null in onCreate, so no
         * background image is loaded.
         */
        fun createIntent(context: Context, paymentInitType: PaymentInitType, backgroundFileName: String?): Intent {
            val intent = Intent(context, DefaultPaymentActivity::class.java)
            intent.putExtra(PAYMENT_RECURRING_TYPE_EXTRA, paymentInitType)
            intent.putExtra(PAYMENT_BACKGROUND_FILE_NAME_EXTRA, backgroundFileName)
            return intent
        }
    }
}
