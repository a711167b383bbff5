/*
 * Shows a full-screen dialog that walks the user through adding one payment method and reports how
 * it ended to an optional listener. The view model drives it: its LiveData streams set what the
 * processing view shows, whether the close button is visible, and when the dialog closes.
 * Callbacks from the processing view, the close button and the back key go back to the view model.
 * Any final result goes to the listener as success, error or cancel, and the dialog is then
 * dismissed. Instances must come from newInstance, because the id and type are read from the
 * arguments it writes.
 */
package com.mineto.digital.msco.core.payment.methods.add

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.alert.Action
import com.mineto.digital.msco.core.alert.CustomDialog
import com.mineto.digital.msco.core.databinding.MscoFragmentDialogAddPaymentMethodBinding
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.payment.AddNativeFormPaymentState
import com.mineto.digital.msco.core.payment.CancellationState
import com.mineto.digital.msco.core.payment.ResolvePaymentState
import com.mineto.digital.msco.core.payment.SwitchToWebFormPaymentState
import com.mineto.digital.msco.core.payment.processing.ProcessingPaymentView
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus

/**
 * A dialog fragment for adding a new payment method.
 * This fragment displays a processing view and manages the payment process.
 * It implements the `ProcessingPaymentListener` to handle various payment events.
 */
class AddPaymentMethodDialogFragment : AppCompatDialogFragment(), ProcessingPaymentView.ProcessingPaymentListener {

    /**
     * Interface to communicate the result of adding a payment method.
     */
    interface AddPaymentMethodListener {
        /**
         * Called when a new payment method is successfully added.
         *
         * @param paymentType The type of the added payment method.
         */
        fun onSuccess(paymentType: PaymentType)

        /**
         * Called when an error occurs while adding a payment method.
         *
         * @param paymentType The type of the payment method.
         * @param message The error message.
         */
        fun onError(paymentType: PaymentType, message: String)

        /**
         * Called when the addition of a payment method is cancelled.
         *
         * @param paymentType The type of the payment method.
         */
        fun onCancel(paymentType: PaymentType)
    }

    /**
     * Scoped to this fragment, so the view model and its state outlive a configuration change of
     * the fragment; it is built lazily on first use in onCreate.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(AddPaymentMethodViewModel::class.java)
    }

    /**
     * Read from the arguments written by newInstance; the cast throws if the argument is absent.
     */
    private val paymentType: PaymentType by lazy {
        arguments?.getSerializable(TYPE_ARGUMENT) as PaymentType
    }

    /**
     * The !! throws if the fragment was created without newInstance and so has no id argument.
     */
    private val id: String by lazy {
        arguments?.getString(ID_ARGUMENT)!!
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws outside that window.
     */
    private var _binding: MscoFragmentDialogAddPaymentMethodBinding? = null
    private val binding
        get() = _binding!!

    /**
     * Set by the host after creation. Nothing here restores it when the fragment is recreated, and
     * while it is null, outcomes are dropped silently.
     */
    var addPaymentMethodListener: AddPaymentMethodListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are registered in onCreate with the fragment as owner, yet they touch the
        // binding. This works because LiveData delivers only once the owner is started, which
        // comes after the view exists.
        viewModel.paymentState.observe(this) {
            when (it) {
                is AddNativeFormPaymentState -> binding.fdapmProcessingView.showCreditCard(
                    getString(R.string.sc_payment_method_add_card),
                    getString(R.string.sc_payment_method_add_info_message)
                )
                is ResolvePaymentState -> binding.fdapmProcessingView.showWaitingForPaymentResolution(
                    getString(R.string.sc_payment_method_add_processing_message)
                )
                is SwitchToWebFormPaymentState -> binding.fdapmProcessingView.showWebView()
                else -> {
                    // do nothing
                }
            }
        }

        // The close button shows only in CANCELLATION_ALLOWED; every other state, including null,
        // hides it.
        viewModel.cancellationState.observe(this) {
            if (it is CancellationState.CANCELLATION_ALLOWED) {
                binding.fdapmCloseImg.visibility = View.VISIBLE
            } else {
                binding.fdapmCloseImg.visibility = View.GONE
            }
        }

        viewModel.allowRealPayment.observe(this) {
            binding.fdapmProcessingView.setAllowRealPayment(it)
        }

        // A successful redirect response must carry a value, because of the !!. On error the
        // dialog closes first and then reports, using a generic message when the error has none.
        viewModel.paymentRedirectResponse.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    binding.fdapmProcessingView.processPayment(resource.value!!)
                }
                ResourceStatus.ERROR -> {
                    dismissAllowingStateLoss()
                    addPaymentMethodListener?.onError(
                        paymentType,
                        resource.error?.getMessage()
                            ?: getString(R.string.sc_error_unknown_message)
                    )
                }
                else -> {
                    // do nothing
                }
            }
        }

        // A true value means success. False or null is treated as a cancel, since the check is
        // against true.
        viewModel.result.observe(this) { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (resource.value == true) {
                        addPaymentMethodListener?.onSuccess(paymentType)
                    } else {
                        // payment was cancelled
                        addPaymentMethodListener?.onCancel(paymentType)
                    }
                }
                ResourceStatus.ERROR -> addPaymentMethodListener?.onError(
                    paymentType,
                    resource.error?.getMessage()
                        ?: getString(R.string.sc_error_unknown_message)
                )
                else -> {
                    // do nothing
                }
            }
            // Runs for every emitted status, including ones that fall into the do-nothing branch,
            // so any emission on this stream closes the dialog.
            dismissAllowingStateLoss()
        }

        // Starts the flow for the given id. Because this sits in onCreate, it runs again whenever
        // the fragment is recreated.
        viewModel.addNewPaymentMethod(id)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Only the release of the back key is handled and consumed, so the dialog's own back
        // handling never cancels it. Whether back cancels is decided by the current cancellation
        // state.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    // CANNOT_CANCEL shows a warning only when showWarning is set.
                    // ASK_BEFORE_CANCELLATION asks first, and CANCELLATION_ALLOWED cancels at
                    // once. A null or other state does nothing, but the key is still consumed.
                    val cancellationState = viewModel.cancellationState.value
                    when (cancellationState) {
                        is CancellationState.CANNOT_CANCEL -> {
                            if (cancellationState.showWarning) {
                                showWarningDialog()
                            }
                        }
                        is CancellationState.ASK_BEFORE_CANCELLATION -> {
                            showCancellationConfirmationRequestDialog()
                        }
                        is CancellationState.CANCELLATION_ALLOWED -> {
                            viewModel.onNewPaymentMethodAddedCancelled()
                        }
                        else -> {
                            // do nothing
                        }
                    }
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the dialog fragment places the returned root view itself.
        _binding = MscoFragmentDialogAddPaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This and the other listener overrides forward events from the processing view to the view
     * model, whose streams then update this dialog.
     */
    override fun onCreditCardSubmit() {
        viewModel.onCreditCardSubmit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept; observers that fire after this
        // would throw.
        _binding = null
    }

    override fun onInitialPageLoaded() {
        // The payment type is passed along because the view model does not read it from the
        // arguments itself.
        viewModel.onInitialPageLoaded(paymentType)
    }

    override fun onPaymentCancel() {
        viewModel.onNewPaymentMethodAddedCancelled()
    }

    override fun onPaymentFailure(type: ResourceError.Type) {
        viewModel.onNewPaymentMethodAddedFailure(type)
    }

    override fun onPaymentSuccess() {
        viewModel.onNewPaymentMethodAddedSuccess()
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start so the window fills the screen with a transparent background,
        // letting the layout draw its own backdrop.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.fdapmCloseImg.setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)
        // Registers this fragment so the processing view's callbacks reach the overrides above.
        binding.fdapmProcessingView.setProcessingPaymentListener(this)

        binding.fdapmCloseImg.setOnClickListener {
            // Loading stops before the cancel request. The dialog then closes when the view model
            // emits on result, not here.
            binding.fdapmProcessingView.stopLoading()
            viewModel.onNewPaymentMethodAddedCancelled()
        }
    }

    private fun showCancellationConfirmationRequestDialog() {
        // Shown through the activity's fragment manager. "Yes" cancels through the view model,
        // while "No" only closes the prompt and the flow goes on.
        CustomDialog.Builder(requireContext(), requireActivity().supportFragmentManager)
            .setTitle(R.string.sc_payment_method_cancel_alert_title)
            .setMessage(R.string.sc_payment_method_cancel_alert_message)
            .addAction(
                Action.Default(
                    title = getString(R.string.sc_yes),
                    action = {
                        viewModel.onNewPaymentMethodAddedCancelled()
                    })
            ).addAction(
                Action.Cancel(
                    title = getString(R.string.sc_no)
                )
            )
            .show()
    }

    /**
     * Informational only: the OK action does nothing, and the flow continues.
     */
    private fun showWarningDialog() {
        CustomDialog.Builder(requireContext(), requireActivity().supportFragmentManager)
            .setTitle(R.string.sc_payment_method_interruption_title)
            .setMessage(R.string.sc_payment_method_interruption_message)
            .addAction(
                Action.Default(
                    title = getString(R.string.sc_button_ok),
                    action = {})
            )
            .show()
    }

    companion object {
        /**
         * Exposed so hosts can show and find the dialog under a fixed tag.
         */
        @JvmField
        val TAG: String = AddPaymentMethodDialogFragment::class.java.name

        private const val ID_ARGUMENT = "id_argument"
        private const val TYPE_ARGUMENT = "type_argument"

        /**
         * Factory method for creating a new instance of `AddPaymentMethodDialogFragment`.
         *
         * @param id The identifier for the payment method.
         * @param paymentType The type of the payment method.
         * @return A new instance of `AddPaymentMethodDialogFragment`.
         */
        @JvmStatic
        fun newInstance(id: String, paymentType: PaymentType) =
            AddPaymentMethodDialogFragment().apply {
                // These keys must match the ones read by the lazy id and paymentType properties.
                arguments = Bundle().apply {
                    putString(ID_ARGUMENT, id)
                    putSerializable(TYPE_ARGUMENT, paymentType)
                }
            }
    }
}
