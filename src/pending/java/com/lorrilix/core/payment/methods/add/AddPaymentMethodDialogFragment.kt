/*
 * Runs the add-payment-method flow in a full-screen dialog. When the fragment is created it
 * subscribes to the view model's LiveData and then starts the flow with the id argument. Payment
 * states switch the embedded processing view between a card form, a waiting message and a web
 * view. The cancellation state sets the close icon's visibility and decides what the back key
 * does. The processing view reports through the ProcessingPaymentListener callbacks, which are
 * forwarded to the view model, and outcomes reach addPaymentMethodListener before the dialog
 * dismisses itself.
 */
package com.lorrilix.core.payment.methods.add

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorrilix.core.alert.Action
import com.lorrilix.core.alert.CustomDialog
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.networking.payment.response.PaymentRedirectResponse
import com.lorrilix.core.payment.AddNativeFormPaymentState
import com.lorrilix.core.payment.CancellationState
import com.lorrilix.core.payment.PaymentState
import com.lorrilix.core.payment.ResolvePaymentState
import com.lorrilix.core.payment.SwitchToWebFormPaymentState
import com.lorrilix.core.payment.processing.ProcessingPaymentView
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import databinding.AddPaymentMethodBinding
import resources.StringResources

class AddPaymentMethodDialogFragment : AppCompatDialogFragment(), ProcessingPaymentView.ProcessingPaymentListener {

    private val viewModel by lazy {
        ViewModelProvider(this).get(AddPaymentMethodViewModel::class.java)
    }

    /**
     * Expects arguments built by newInstance; if the arguments bundle is missing, the cast of null
     * to PaymentType throws on first access.
     */
    private val paymentType by lazy {
        arguments?.getSerializable(TYPE_ARGUMENT) as PaymentType
    }

    /**
     * Same precondition as paymentType: the cast throws if there are no arguments.
     */
    private val id by lazy {
        arguments?.getString(ID_ARGUMENT) as String
    }

    private var _binding: AddPaymentMethodBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, since onDestroyView sets the backing
     * field back to null.
     */
    private val binding get() = _binding!!

    /**
     * Assigned by the caller; while it is null, outcomes are dropped without notice.
     */
    var addPaymentMethodListener: AddPaymentMethodListener? = null


    /**
     * Only the "yes" action cancels the flow through the view model; "no" closes the alert and the
     * flow keeps running.
     */
    private fun showCancellationConfirmationRequestDialog() {
        CustomDialog.Builder(requireContext(), requireActivity().supportFragmentManager)
            .setTitle(StringResources.sc_add_payment_method_cancel_title)
            .setMessage(StringResources.sc_add_payment_method_cancel_message)
            .addAction(Action.Default(getString(StringResources.sc_yes)) {
                viewModel.onNewPaymentMethodAddedCancelled()
            })
            .addAction(Action.Cancel(getString(StringResources.sc_no)))
            .show()
    }


    /**
     * Purely informational: the OK action has an empty body, so the flow goes on unchanged.
     */
    private fun showWarningDialog() {
        CustomDialog.Builder(requireContext(), requireActivity().supportFragmentManager)
            .setTitle(StringResources.sc_add_payment_method_warning_title)
            .setMessage(StringResources.sc_add_payment_method_warning_message)
            .addAction(Action.Default(getString(StringResources.sc_button_ok)) { })
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any PaymentState other than these three leaves the processing view as it is.
        viewModel.paymentState.observe(this, object : Observer<PaymentState> {
            override fun onChanged(paymentState: PaymentState) {
                if (paymentState is AddNativeFormPaymentState) {
                    binding.processingPaymentView.showCreditCard(
                        getString(StringResources.sc_add_payment_method_credit_card_title),
                        getString(StringResources.sc_add_payment_method_credit_card_button)
                    )
                } else if (paymentState is ResolvePaymentState) {
                    binding.processingPaymentView.showWaitingForPaymentResolution(
                        getString(StringResources.sc_add_payment_method_waiting_for_resolution)
                    )
                } else if (paymentState is SwitchToWebFormPaymentState) {
                    binding.processingPaymentView.showWebView()
                }
            }
        })

        // The close icon appears only for CANCELLATION_ALLOWED; both ASK_BEFORE_CANCELLATION and
        // CANNOT_CANCEL hide it, so in those states the back key is the only way to try to cancel.
        viewModel.cancellationState.observe(this,
            Observer<CancellationState> { cancellationState ->
                if (cancellationState == CancellationState.CANCELLATION_ALLOWED) {
                    binding.fdapmCloseImg.setVisibility(View.VISIBLE)
                } else {
                    binding.fdapmCloseImg.setVisibility(View.GONE)
                }
            })

        viewModel.allowRealPayment.observe(this,
            Observer<Boolean> { allowRealPayment -> binding.processingPaymentView.setAllowRealPayment(allowRealPayment) })

        // On SUCCESS the redirect is handed to the processing view, and the value is asserted
        // non-null. On ERROR the dialog closes and the error message, or a generic text if there
        // is none, goes to the listener. Any other status is ignored.
        viewModel.paymentRedirectResponse.observe(this, Observer<Resource<PaymentRedirectResponse>> { paymentResponseResource ->
            when (paymentResponseResource.status) {
                ResourceStatus.SUCCESS -> binding.processingPaymentView.processPayment(paymentResponseResource.value!!)
                ResourceStatus.ERROR -> {
                    dismissAllowingStateLoss()
                    addPaymentMethodListener?.onError(paymentType, paymentResponseResource.error?.message ?: getString(StringResources.sc_error_unknown_message))
                }
                else -> {}
            }
        })

        // A SUCCESS value of true reports success; false or null reports a cancel. For example, a
        // user cancel that the view model turns into SUCCESS with false ends up in onCancel.
        viewModel.result.observe(this, Observer<Resource<Boolean>> { resource ->
            when (resource.status) {
                ResourceStatus.SUCCESS -> {
                    if (resource.value == true) {
                        addPaymentMethodListener?.onSuccess(paymentType)
                    } else {
                        addPaymentMethodListener?.onCancel(paymentType)
                    }
                }
                ResourceStatus.ERROR -> addPaymentMethodListener?.onError(paymentType, resource.error?.message ?: getString(StringResources.sc_error_unknown_message))
                else -> {}
            }

            // Reached after every emission of result, whatever its status; allowing state loss
            // lets the dismissal go through even after the fragment's state has been saved.
            dismissAllowingStateLoss()
        })

        // Runs in every onCreate, including a recreation of the fragment, always with the id from
        // the arguments.
        viewModel.addNewPaymentMethod(id)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The back key is handled according to whether the flow may currently be cancelled
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Acts only on key release, so one press triggers one action; the press-down event
                // falls through to the final false.
                if (event.action == KeyEvent.ACTION_UP) {
                    // If no cancellation state has been emitted yet, the key is consumed and
                    // nothing happens.
                    val cancellationState =
                        viewModel.cancellationState.value ?: return@OnKeyListener true

                    when (cancellationState) {
                        CancellationState.CANCELLATION_ALLOWED -> viewModel.onNewPaymentMethodAddedCancelled()
                        CancellationState.ASK_BEFORE_CANCELLATION -> showCancellationConfirmationRequestDialog()
                        CancellationState.CANNOT_CANCEL -> showWarningDialog()
                    }

                    return@OnKeyListener true
                }
            }

            // Keys other than back, and back presses that are not key-up events, are left
            // unhandled for the dialog's default processing.
            false
        })

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddPaymentMethodBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each ProcessingPaymentView callback below forwards to the view model, whose LiveData updates
     * come back through the observers set up in onCreate.
     */
    override fun onCreditCardSubmit() {
        viewModel.onCreditCardSubmit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding here stops the destroyed
        // views from being held.
        _binding = null
    }

    override fun onInitialPageLoaded() {
        // The payment type from the arguments is passed along so the view model knows which form
        // was loaded.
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

        // Window sizing is applied here, once the dialog exists: the window fills the screen and
        // gets a transparent background so the layout draws all visible content.
        dialog?.let { dialog ->
            var window: Window?
            if (dialog.window.also { window = it } != null) {
                window!!.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.processingPaymentView.setProcessingPaymentListener(this)

        // Loading in the processing view is stopped before the cancel is reported, so the page
        // cannot go on after the user has closed the dialog.
        binding.fdapmCloseImg.setOnClickListener {
            binding.processingPaymentView.stopLoading()
            viewModel.onNewPaymentMethodAddedCancelled()
        }
    }

    /**
     * Every callback carries the payment type from the arguments; onError also gets a message that
     * is never null.
     */
    interface AddPaymentMethodListener {
        fun onSuccess(paymentType: PaymentType)
        fun onCancel(paymentType: PaymentType)
        fun onError(paymentType: PaymentType, message: String)
    }

    companion object {
        @JvmField
        val TAG: String = AddPaymentMethodDialogFragment::class.java.name
        private const val ID_ARGUMENT = "id_argument"
        private const val TYPE_ARGUMENT = "type_argument"

        @JvmStatic
        fun newInstance(id: String, paymentType: PaymentType): AddPaymentMethodDialogFragment {
            val fragment = AddPaymentMethodDialogFragment()
            val args = Bundle()
            args.putString(ID_ARGUMENT, id)
            args.putSerializable(TYPE_ARGUMENT, paymentType)
            fragment.arguments = args
            return fragment
        }
    }
}
