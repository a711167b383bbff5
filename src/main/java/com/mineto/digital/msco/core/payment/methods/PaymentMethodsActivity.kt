/*
 * Shows a user's saved recurring payment methods as a horizontal card carousel with a page
 * indicator, plus a list of methods that can still be added. Data flows from the view model's
 * paymentMethods into updateContent, which splits the list, feeds both adapters and then calls
 * showContent to animate the right sections in. Adapter callbacks open the add dialog, confirm a
 * deletion or mark a primary method. The add dialog reports back through the listener methods, and
 * a success pulls the list again. Errors from loading, deleting or adding all end in one error
 * dialog, which replaces any error dialog still showing.
 */
package com.mineto.digital.msco.core.payment.methods

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.mineto.digital.msco.core.MscoBaseActivity
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.alert.Action
import com.mineto.digital.msco.core.alert.CustomDialog
import com.mineto.digital.msco.core.databinding.MscoActivityPaymentMethodsBinding
import com.mineto.digital.msco.core.networking.payment.PaymentType
import com.mineto.digital.msco.core.payment.CardDiscreteScrollItemTransformer
import com.mineto.digital.msco.core.payment.methods.add.AddPaymentMethodDialogFragment
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.PaymentAddMethod
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.PaymentAddMethod.Result as PaymentMethodAddingResult
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.PreferredPaymentMethodChanged
import com.mineto.digital.msco.core.tracking.TrackingEvent.Action.PreferredPaymentMethodChangedData
import com.mineto.digital.msco.core.tracking.TrackingEvent.ScreenView
import com.mineto.digital.msco.core.views.discrete_scrollview.DSVOrientation
import com.mineto.digital.msco.core.views.page_indicator.animation.type.PageIndicatorAnimationType
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.TextStyleUtil
import com.mineto.digital.msco.util.util.VibrationUtils

open class PaymentMethodsActivity : MscoBaseActivity(),
    AddPaymentMethodDialogFragment.AddPaymentMethodListener {

    protected lateinit var binding: MscoActivityPaymentMethodsBinding
    /**
     * Backing field for addableAdapter. It stays null until the getter first runs in onCreate, by
     * which time addablePaymentMethodListener, declared further down, is already initialized.
     */
    private var adapterAddable: AddablePaymentMethodsAdapter? = null

    // Created on first access; subclasses may supply their own adapter.
    protected open val addableAdapter: AddablePaymentMethodsAdapter
        get() {
            if (adapterAddable == null) {
                adapterAddable = AddablePaymentMethodsAdapter(addablePaymentMethodListener)
            }
            return adapterAddable!!
        }
    /**
     * Scoped to this activity through ViewModelProvider, so the same view model instance is
     * returned across configuration changes.
     */
    protected val viewModel: PaymentMethodsViewModel by lazy {
        ViewModelProvider(this)[PaymentMethodsViewModel::class.java]
    }
    /**
     * Backing field for recurringAdapter, filled on first read in the same way as adapterAddable.
     */
    private var adapterRecurring: RecurringPaymentMethodAdapter? = null

    // Created on first access; subclasses may supply their own adapter.
    protected open val recurringAdapter: RecurringPaymentMethodAdapter
        get() {
            if (adapterRecurring == null) {
                adapterRecurring = RecurringPaymentMethodAdapter(recurringPaymentMethodListener, true, true)
            }
            return adapterRecurring!!
        }
    /**
     * Keeps the latest error dialog so showErrorDialog can dismiss it before showing a new one.
     */
    private var customDialog: CustomDialog? = null
    /**
     * True until the first updateContent that has a list. The carousel jumps to the primary card
     * only once, so later refreshes after adding or deleting keep the user's position.
     */
    private var shouldSlideToPrimary = true

    /**
     * Callback when user cancels adding a new payment method.
     *
     * @param paymentType The payment type that was handled.
     */
    override fun onCancel(paymentType: PaymentType) {
        this.trackAddingPaymentMethod(paymentType, PaymentMethodAddingResult.CANCEL)
    }

    /**
     * Callback when adding a payment method fails.
     *
     * @param paymentType The payment type that could not be added.
     */
    override fun onError(paymentType: PaymentType, message: String) {
        this.trackAddingPaymentMethod(paymentType, PaymentMethodAddingResult.FAIL)
        this.showErrorDialog(message)
    }

    /**
     * Callback when the screen is fully visible and the user can interact with it.
     */
    override fun onResume() {
        super.onResume()

        Track.screenView(ScreenView.PaymentMethods)
    }

    /**
     * Callback when user completes an addition of a new payment method.
     *
     * @param paymentType The payment type that was added.
     */
    override fun onSuccess(paymentType: PaymentType) {
        this.trackAddingPaymentMethod(paymentType, PaymentMethodAddingResult.SUCCESS)

        // The refreshed list arrives through the paymentMethods observer registered in onCreate,
        // which redraws both lists.
        this.viewModel.pullPaymentMethods()
    }

    /**
     * Enabling back button in the custom toolbar.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Sets up the custom toolbar.
     */
    protected fun setupToolbar() {
        setSupportActionBar(binding.apmToolbar)
    }

    /**
     * Runs for each attached fragment, whether newly shown or restored by the fragment manager, so
     * the add dialog's callbacks always reach the current activity instance.
     */
    override fun onAttachFragment(fragment: Fragment) {
        when (fragment) {
            is AddPaymentMethodDialogFragment -> {
                fragment.addPaymentMethodListener = this
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit and must be set here before setupToolbar or any other binding
        // access.
        binding = MscoActivityPaymentMethodsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.setupToolbar()

        binding.apmCardDiscreteScrollView.apply {
            setOrientation(DSVOrientation.HORIZONTAL)
            setOffscreenItems(3)
            setOverScrollEnabled(false)
            setItemTransitionTimeMillis(
                resources.getInteger(R.integer.sc_discrete_scrollview_item_transition_time_millis)
            )
            setItemTransformer(CardDiscreteScrollItemTransformer())
            // Keeps the page indicator in step with the card the carousel settles on.
            addOnItemChangedListener { _, position ->
                binding.apmCardPageIndicator.setSelection(position)
            }
            // This first read of recurringAdapter is what creates the adapter.
            adapter = recurringAdapter
        }

        binding.apmAddablePaymentMethodsRv.adapter = addableAdapter

        // A null resource or an unlisted status falls into the empty else branch and is ignored.
        this.viewModel.paymentMethods.observe(this, Observer { resource ->
            when (resource?.status) {
                ResourceStatus.SUCCESS -> {
                    this.updateContent(resource)
                }
                ResourceStatus.LOADING -> {
                    // Example: a LOADING value of emptyList shows the spinner. A null value goes
                    // to updateContent, which returns at once and leaves the screen unchanged. A
                    // non-empty cached list is drawn while loading continues.
                    if (resource.value?.isEmpty() == true) {
                        this.showLoading()
                    } else {
                        updateContent(resource)
                    }
                }
                ResourceStatus.ERROR -> {
                    // Uses the generic UNKNOWN error text when the resource carries no error of
                    // its own.
                    val errorMessage =
                            resource.error?.getMessage()
                                    ?: ResourceError.getError(ResourceError.Type.UNKNOWN).getMessage()

                    this.showErrorDialog(errorMessage)
                }
                else -> {
                }
            }
        })

        // Only ERROR is handled. Other statuses of the delete action cause no change on this
        // screen.
        this.viewModel.deletePaymentMethodAction.observe(this, Observer<Resource<*>> { resource ->
            if (resource?.status == ResourceStatus.ERROR) {
                val errorMessage =
                        resource.error?.getMessage()
                                ?: ResourceError.getError(ResourceError.Type.UNKNOWN).getMessage()

                this.showErrorDialog(errorMessage)
            }
        })
    }

    protected var addablePaymentMethodListener = object :
            AddablePaymentMethodsAdapter.AddablePaymentMethodListener {
        override fun onMethodClick(paymentMethod: PaymentMethod) {
            // The dialog receives the method's id and type. TAG names the fragment in the fragment
            // manager.
            AddPaymentMethodDialogFragment
                .newInstance(paymentMethod.id, paymentMethod.type)
                .show(this@PaymentMethodsActivity.supportFragmentManager, AddPaymentMethodDialogFragment.TAG)
        }
    }

    private var recurringPaymentMethodListener = object :
        RecurringPaymentMethodAdapter.RecurringPaymentMethodListener {
        override fun onDeleteClick(paymentMethod: PaymentMethod) {
            // The dialog is not cancelable. Deletion starts only from the Delete action, with a
            // vibration as feedback, and a failure surfaces through the deletePaymentMethodAction
            // observer.
            CustomDialog
                .Builder(this@PaymentMethodsActivity, supportFragmentManager)
                .setMessage(R.string.sc_payment_method_delete_message)
                .addAction(Action.Cancel(getString(R.string.sc_button_cancel)))
                .addAction(Action.Default(getString(R.string.sc_delete)) {
                    VibrationUtils.longPressVibrate(this@PaymentMethodsActivity)
                    viewModel.deletePaymentMethod(paymentMethod)
                })
                .setCancelable(false)
                .show()
        }

        override fun onMarkPrimaryClick(paymentMethod: PaymentMethod) {
            // The label is updated, with animation, before the save is requested, so the screen
            // changes without waiting for the view model.
            showPrimaryPaymentMethod(paymentMethod, true)
            this@PaymentMethodsActivity.viewModel.savePrimaryPaymentMethod(paymentMethod)
            this@PaymentMethodsActivity.trackChangingPreferredPaymentMethod(paymentMethod)
        }
    }

    /**
     * Sorts views into a show list and a hide list, then animates both in one pass, always hiding
     * the loading bar. The primary text is added to the show list only when recurring cards are
     * shown and a primary exists. Example: one recurring card and no addable methods shows the
     * card layout and the primary text. It hides the add title, the add list and the indicator.
     */
    private fun showContent(
        showAddable: Boolean,
        showRecurring: Boolean,
        showIndicator: Boolean,
        recurringMethod: PaymentMethod?
    ) {
        val viewsToShow = mutableListOf<View>()
        val viewsToHide = mutableListOf<View>()
        viewsToHide.add(binding.apmLoadingPb)
        if (showAddable) {
            viewsToShow.add(binding.apmAddPaymentMethodsTxt)
            viewsToShow.add(binding.apmAddablePaymentMethodsRv)
        } else {
            viewsToHide.add(binding.apmAddPaymentMethodsTxt)
            viewsToHide.add(binding.apmAddablePaymentMethodsRv)
        }
        if (showRecurring) {
            viewsToShow.add(binding.apmCardLyt)
            if (null != recurringMethod) {
                viewsToShow.add(binding.apmPrimaryTxt)
            }
        } else {
            viewsToHide.add(binding.apmCardLyt)
        }
        if (showIndicator) {
            viewsToShow.add(binding.apmCardPageIndicator)
        } else {
            viewsToHide.add(binding.apmCardPageIndicator)
        }
        // Shown views become VISIBLE at once so they get laid out. The animation is posted to the
        // first shown view and runs after that layout pass. With an empty show list nothing is
        // posted, so views in the hide list, the loading bar included, keep their visibility.
        viewsToShow.forEach { it.visibility = View.VISIBLE }
        viewsToShow.firstOrNull()?.post {
            val commonAnimator = CommonAnimator()
            commonAnimator.hideViews(true, viewsToHide)
                .showViews(viewsToShow)
                .addEndAction { binding.apmScrollView.scrollTo(0, 0) }
                .start()
        }
    }

    private fun showErrorDialog(message: String) {
        // Closes any error dialog still on screen so dialogs do not stack.
        if (customDialog?.dialog?.isShowing == true) {
            customDialog?.dismiss()
        }
        this.customDialog = CustomDialog
            .Builder(this, supportFragmentManager)
            .setTitle(R.string.sc_payment_error_info_title)
            .setMessage(message)
            .addAction(Action.Default(getString(R.string.sc_button_ok)) {

            })
            .show()
    }

    /**
     * Hides every content section and shows the spinner. The page indicator is not part of this
     * list.
     */
    private fun showLoading() {
        val commonAnimator = CommonAnimator()
        commonAnimator.hideViews(
            true,
            binding.apmCardLyt,
            binding.apmPrimaryTxt,
            binding.apmAddPaymentMethodsTxt,
            binding.apmAddablePaymentMethodsRv
        )
            .showViews(binding.apmLoadingPb)
            .start()
    }

    private fun showPrimaryPaymentMethod(primary: PaymentMethod?, animateVisibility: Boolean) {
        // A null primary, or one with no title, hides the label. Otherwise the title is placed
        // into the string template and that part is made bold.
        val primaryPaymentString = primary?.getTitleWhenSelectedAsPrimary()
        if (primaryPaymentString == null) {
            binding.apmPrimaryTxt.visibility = View.GONE
        } else {
            val highlightedText = getString(R.string.sc_payment_methods_primary_message, primaryPaymentString)
            binding.apmPrimaryTxt.text = TextStyleUtil.makeSectionsBold(highlightedText, primaryPaymentString)
            // Only the user's own change animates the label. When called from updateContent,
            // visibility is left to showContent.
            if (animateVisibility) {
                val commonAnimator = CommonAnimator()
                commonAnimator.showViews(binding.apmPrimaryTxt)
                    .start()
            }
        }
    }

    private fun trackAddingPaymentMethod(
        paymentType: PaymentType, paymentMethodAddingResult: PaymentMethodAddingResult
    ) {
        // Source is always PAYMENT from this screen. The result distinguishes success, cancel and
        // fail.
        Track.action(
            PaymentAddMethod(
                PaymentAddMethod.Source.PAYMENT,
                paymentMethodAddingResult,
                paymentType.name
            )
        )
    }

    private fun trackChangingPreferredPaymentMethod(paymentMethod: PaymentMethod) {
        Track.action(
            PreferredPaymentMethodChanged(PreferredPaymentMethodChangedData(paymentMethod))
        )
    }

    private fun updateContent(paymentMethods: Resource<List<PaymentMethod>>) {
        val paymentMethodList = paymentMethods.value ?: return

        // The two filters are independent, so a method flagged both addable and recurring appears
        // in both lists.
        val addableList = paymentMethodList.filter { it.addable }
        this.addableAdapter.setAddablePaymentMethods(addableList)

        val recurringList = paymentMethodList.filter { it.recurring }
        this.recurringAdapter.recurringPaymentMethods = recurringList

        // The indicator animation is set to NONE while the count and selection change, so the jump
        // to the primary card is not animated. WORM is restored afterwards for user swipes.
        binding.apmCardPageIndicator.setAnimationType(PageIndicatorAnimationType.NONE)
        // The count is read from the adapter after the new list has been assigned to it.
        binding.apmCardPageIndicator.setCount(this.recurringAdapter.itemCount)

        if (shouldSlideToPrimary) {
            shouldSlideToPrimary = false
            // indexOfFirst gives -1 when no card is primary. The indicator receives -1 as is,
            // while the carousel scroll is clamped to 0. Example: primary at index 2 sets
            // indicator 2 and scrolls to card 2. No primary sets indicator -1 and scrolls to card
            // 0.
            val index = recurringList.indexOfFirst { it.primary }
            binding.apmCardPageIndicator.setSelected(index)
            binding.apmCardDiscreteScrollView?.scrollToPosition(if (index > 0) index else 0)
        }
        binding.apmCardPageIndicator.setAnimationType(PageIndicatorAnimationType.WORM)

        val primaryPaymentMethod = recurringList.firstOrNull { it.primary }
        showPrimaryPaymentMethod(primaryPaymentMethod, false)

        val quickRegisterAvailable = !addableList.isEmpty()
        // The indicator appears only for more than one card. With one card, the carousel shows
        // without an indicator.
        showContent(quickRegisterAvailable, recurringList.isNotEmpty(), recurringList.size > 1, primaryPaymentMethod)
    }
}
