/*
 * Runs a payment flow as a screen driven by the view model's paymentState LiveData. On creation it
 * inflates the layout, optionally shows a background image and pads the content for the system
 * bars and keyboard. It then observes states and maps each one to a fragment, a dialog, a call
 * back into the view model, or closing the screen. Before each new state is handled, any dialog
 * from an earlier state is dismissed. The observer is registered before startPayment is called,
 * and only the success path returns a result to the caller through setResult.
 */
package com.mineto.digital.msco.core.payment

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.alert.Action
import com.mineto.digital.msco.core.alert.CustomDialog
import com.mineto.digital.msco.core.cart.verification.AgeVerificationFragment
import com.mineto.digital.msco.core.cart.verification.AgeVerificationFragmentFactoryProvider
import com.mineto.digital.msco.core.cart.verification.AgeVerificationFragmentParams
import com.mineto.digital.msco.core.databinding.MscoActivityPaymentBinding
import com.mineto.digital.msco.core.payment.checkout.ScanExitCodeAfterPaymentFragment
import com.mineto.digital.msco.core.payment.error.ErrorDownloadingOrderFragment
import com.mineto.digital.msco.core.payment.error.ErrorMessageFragment
import com.mineto.digital.msco.core.payment.exit_gate.WaitForExitGateCheckoutFactoryProvider
import com.mineto.digital.msco.core.payment.exit_gate.WaitForExitGateCheckoutParams
import com.mineto.digital.msco.core.payment.forced_verification.WaitForForcedVerificationFragmentFactoryProvider
import com.mineto.digital.msco.core.payment.forced_verification.WaitForForcedVerificationParams
import com.mineto.digital.msco.core.payment.pay_at_cash_register.PayAtCashRegisterFragmentProvider
import com.mineto.digital.msco.core.payment.pay_at_cash_register.handover_complete.PayAtCashRegisterHandoverCompleteFragmentFactoryProvider
import com.mineto.digital.msco.core.payment.processing.DoPaymentInWebviewFragment
import com.mineto.digital.msco.core.payment.recurring.RecurringPaymentFragment
import com.mineto.digital.msco.util.util.LifecycleAwareCallback

open class DefaultPaymentActivity : PaymentActivity() {
    /**
     * Assigned first thing in onCreate and read by the overridable methods below, so none of them
     * may run before onCreate.
     */
    protected lateinit var binding: MscoActivityPaymentBinding
    /**
     * Keeps the last dialog shown so that hideDialog can dismiss it when the next state arrives;
     * null until the first dialog is built.
     */
    private var alertDialog: CustomDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = MscoActivityPaymentBinding.inflate(layoutInflater)
        val root: View = binding.root

        // The extra is a file name in app-private storage, because it is opened with
        // openFileInput. When the extra is absent, for example because createIntent got a null
        // name, no background image is set; use closes the stream after decoding.
        val externalFilePathExtra: String? = intent.getStringExtra(PAYMENT_BACKGROUND_FILE_NAME_EXTRA)
        externalFilePathExtra?.let { extra ->
            val bitmap: Bitmap = openFileInput(extra).use { BitmapFactory.decodeStream(it) }
            binding.apBackgroundImg.setImageBitmap(bitmap)
        }

        setContentView(root)
        // Content is drawn edge to edge, so the insets listener below has to supply the bottom
        // padding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Keep the content above the system bars and the keyboard
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v: View, insets: WindowInsetsCompat ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            // The combined system-bar and IME insets give the larger bottom value per side. For
            // example, a 48px navigation bar with an 800px keyboard gives 800px of padding. The
            // insets are returned unconsumed so child views still receive them.
            binding.apContentLyt.setPadding(0, 0, 0, imeInsets.bottom)
            insets
        }

        // A tap on the protection view asks the view model to cancel rather than closing the
        // screen here; whatever follows comes from the state the view model emits.
        binding.apBgdProtectionView.setOnClickListener { _: View? ->
            viewModel.onRequestPaymentCancellation()
        }

        // Passed to the view model before the observer is attached and before startPayment is
        // called.
        viewModel.setPaymentInitType(initPaymentType)

        viewModel.paymentState.observe(this, Observer { paymentState: PaymentState? ->

            hideDialog()
            when (paymentState) {
                is InitPaymentState -> {
                    showInitPaymentState()
                }
                is ShowPaymentTypeChooserPaymentState -> {
                    addFragment(RecurringPaymentFragment())
                }
                is ProcessingPaymentState -> {
                    showProcessingPaymentState()
                }
                is DoPaymentInWebviewPaymentState -> {
                    addFragment(DoPaymentInWebviewFragment())
                }
                is WaitForSpotCheckPaymentState -> {
                    // The two spot-check states build the same fragment and differ only in
                    // selectedForSpotCheckAtExitGate: false here, true in the exit-gate variant.
                    val forcedVerificationParams = WaitForForcedVerificationParams(
                        codeContent = paymentState.forcedVerificationParams.codeContent,
                        selectedForSpotCheckAtExitGate = false
                    )

                    addFragment(
                        WaitForForcedVerificationFragmentFactoryProvider.factory
                            .createFragment(forcedVerificationParams)
                    )
                }
                is WaitForExitGateConfirmationPaymentState -> {
                    // completeCheckoutRunnable lets the exit-gate fragment report completion back
                    // through viewModel.onPaymentSuccess instead of handling success itself.
                    val exitGateCheckoutParams = WaitForExitGateCheckoutParams(
                        codeContent = paymentState.exitGateCheckoutParams.codeContent,
                        useQRCode = paymentState.exitGateCheckoutParams.useQRCode,
                        completeCheckoutRunnable = { viewModel.onPaymentSuccess() }
                    )
                    addFragment(
                        WaitForExitGateCheckoutFactoryProvider.factory.createFragment(exitGateCheckoutParams)
                    )
                }
                is WaitForSpotCheckAtExitGatePaymentState -> {
                    val forcedVerificationParams = WaitForForcedVerificationParams(
                        codeContent = paymentState.forcedVerificationParams.codeContent,
                        selectedForSpotCheckAtExitGate = true
                    )
                    addFragment(
                        WaitForForcedVerificationFragmentFactoryProvider.factory
                            .createFragment(forcedVerificationParams)
                    )
                }
                is WaitForCashRegisterHandoverPaymentState -> {
                    // The flag is given to the factory and also assigned on the returned fragment;
                    // both are false in this branch and true in the next one.
                    val fragment = PayAtCashRegisterFragmentProvider.factory.createFragment(isReturningToCashRegisterAfterSuccessfulSpotCheck = false)
                    fragment.isReturningToCashRegisterAfterSuccessfulSpotCheck = false
                    addFragment(fragment)
                }

                is WaitForCashRegisterToContinuePaymentAfterSuccessfulSpotCheckPaymentState -> {
                    val fragment = PayAtCashRegisterFragmentProvider.factory.createFragment(isReturningToCashRegisterAfterSuccessfulSpotCheck = true)
                    fragment.isReturningToCashRegisterAfterSuccessfulSpotCheck = true
                    addFragment(fragment)
                }
                is SpotCheckUnsuccessfulPaymentState -> {
                    // An unsuccessful spot check gets no screen of its own and is turned straight
                    // into a cancel request on the view model.
                    handleSpotCheckUnsuccessful()
                }
                is HandoverToCashRegisterCompletePaymentState -> {
                    addFragment(PayAtCashRegisterHandoverCompleteFragmentFactoryProvider.factory.createFragment())
                }
                is ScanExitCodePaymentState -> {
                    addFragment(ScanExitCodeAfterPaymentFragment())
                }
                is SuccessPaymentState -> {
                    transitionToSuccessState(paymentState)
                }
                is ErrorDownloadingOrderPaymentState -> {
                    addFragment(ErrorDownloadingOrderFragment())
                }
                is ConfirmCancellationPaymentState -> {
                    showCancellationConfirmationRequestDialog()
                }
                is CancellationImpossiblePaymentState -> {
                    showWarningDialog()
                }
                is AbandonPaymentState -> {
                    handleAbandonPayment()
                }
                is CancelPaymentState -> {
                    handlePaymentCancelled()
                }
                is ErrorPaymentState -> {
                    addFragment(ErrorMessageFragment())
                }
                is WaitForAgeVerificationState -> {
                    showAgeVerificationFragment(paymentState.waitForAgeVerificationParams)
                }
                is AgeVerificationFailedState -> {
                    showAgeVerificationFailureState()
                }
                is AgeVerificationSuccessState -> {
                    showAgeVerificationSuccessState()
                }
                else -> Unit
            }
        })

        // Started only after the observer is in place, so states emitted from the start of the
        // payment reach the when-block.
        viewModel.startPayment()
        // The protection view is the same view whose taps request cancellation.
        showBackgroundProtection(binding.apBgdProtectionView)
    }

    @Suppress("DEPRECATION")
    open fun addFragment(fragment: PaymentFragment) {
        addFragment(fragment, binding.fragmentsBackgroundView)
    }

    open fun showInitPaymentState() {
        addFragment(PaymentLoadingFragment())
    }

    /**
     * Processing reuses the loading screen, so overriding showInitPaymentState changes both
     * states.
     */
    open fun showProcessingPaymentState() {
        showInitPaymentState()
    }

    private fun handleSpotCheckUnsuccessful() {
        viewModel.onPaymentCancel()
    }

    private fun hideDialog() {
        // Dismisses only while the underlying dialog is showing; the reference is kept and is
        // replaced when the next dialog is built.
        if (alertDialog?.dialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

    private fun showAgeVerificationSuccessState() {
        // Age-verification result states update the fragment already on screen rather than adding
        // a new one; if the current fragment is not an AgeVerificationFragment, the result is
        // ignored.
        val fragment: AgeVerificationFragment? = currentFragment as? AgeVerificationFragment
        fragment?.onStateChanged(AgeVerificationFragment.State.SUCCESS)
    }

    private fun showAgeVerificationFailureState() {
        val fragment: AgeVerificationFragment? = currentFragment as? AgeVerificationFragment
        if (fragment != null) {
            fragment.onStateChanged(AgeVerificationFragment.State.FAILURE)
        }
    }

    private fun showAgeVerificationFragment(ageVerificationParams: AgeVerificationParamsResponse) {
        // Flags missing from the response default to false. For example, a null
        // selfVerificationAvailableViaBiometricAuthentication becomes false, while the code and
        // the QR flag are copied as given.
        val params = AgeVerificationFragmentParams(
            codeContent = ageVerificationParams.codeContent,
            useQrCode = ageVerificationParams.useQRCode,
            selfVerificationAvailableViaBiometricAuthentication = ageVerificationParams.selfVerificationAvailableViaBiometricAuthentication
                ?: false,
            storingVerificationAfterSuccessfulCheckAllowed = ageVerificationParams.storingVerificationAfterSuccessfulCheckAllowed
                ?: false)
        addFragment(AgeVerificationFragmentFactoryProvider.factory.createFragment(params))
    }

    open fun handlePaymentCancelled() {
        // Cancellation and abandonment end the same way, through closePayment with the three
        // views. They stay separate open methods so a subclass can tell them apart.
        handleAbandonPayment()
    }

    open fun handleAbandonPayment() {
        closePayment(
            binding.apBgdProtectionView,
            binding.apContentLyt,
            binding.fragmentsBackgroundView
        )
    }

    private fun transitionToSuccessState(paymentState: SuccessPaymentState) {
        // The result is set only after the current fragment's disappearance transition calls back,
        // and the callback is tied to the activity lifecycle. If there is no current fragment, no
        // result is set and the activity is not finished.
        currentFragment?.doPaymentActivityDisappearanceTransition(binding.fragmentsBackgroundView, LifecycleAwareCallback<Unit>(
            lifecycle
        ) {
            setResultSuccess(
                paymentState.transactionId, paymentState.orderDownloaded
            )
        })
    }

    private fun setResultSuccess(transactionId: String?, orderDownloaded: Boolean) {
        val intent = Intent()
        // The caller reads these two results by these literal key names.
        intent.putExtra("transaction_id_extra", transactionId)
        intent.putExtra("order_downloaded_extra", orderDownloaded)
        setResult(RESULT_OK, intent)
        finish()
        // The exit animation is disabled because the fragment's own disappearance transition has
        // already run.
        overridePendingTransition(0, 0)
    }

    open val initPaymentType: PaymentInitType
        get() {
            // Read from the intent each time it is accessed. This requires the extra that
            // createIntent sets, since a missing extra makes the non-null cast fail.
            return intent.getSerializableExtra(PAYMENT_RECURRING_TYPE_EXTRA) as PaymentInitType
        }

    private fun showCancellationConfirmationRequestDialog() {
        hideDialog()

        alertDialog = CustomDialog.Builder(this, supportFragmentManager)
            .setMessage(R.string.sc_payment_cart_cancel_alert_title)
            .addAction(Action.Default(getString(R.string.sc_yes),
                action = { viewModel.onPaymentCancel() },
            ))
            .addAction(Action.Cancel(getString(R.string.sc_no)))
            .show()
    }

    private fun showWarningDialog() {
        hideDialog()

        alertDialog = CustomDialog.Builder(this, supportFragmentManager)
            .setTitle(R.string.sc_payment_flow_interruption_title)
            .setMessage(R.string.sc_payment_flow_interruption_message)
            .addAction(Action.Default(getString(R.string.sc_button_ok),
                action = {},
            ))
            .show()
    }

    companion object {
        private const val PAYMENT_RECURRING_TYPE_EXTRA: String = "payment_recurring_type_extra"
        private const val PAYMENT_BACKGROUND_FILE_NAME_EXTRA: String = "payment_background_file_name_extra"

        /**
         * Puts both values into the intent. A null backgroundFileName is stored as null and later
         * means no background image.
         */
        fun createIntent(
            context: Context,
            paymentInitType: PaymentInitType,
            backgroundFileName: String?
        ): Intent {
            val intent = Intent(context, DefaultPaymentActivity::class.java)
            intent.putExtra(PAYMENT_RECURRING_TYPE_EXTRA, paymentInitType)
            intent.putExtra(PAYMENT_BACKGROUND_FILE_NAME_EXTRA, backgroundFileName)
            return intent
        }
    }
}
