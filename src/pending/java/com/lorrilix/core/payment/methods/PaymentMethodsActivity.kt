/*
 * Shows a user's payment methods in two sections: a horizontal card carousel of recurring methods
 * with a page indicator, and a list of addable methods that open an add dialog. The activity
 * observes the view model's payment-method list and its deletion results. Each list update is
 * split by the addable and recurring flags into two lazily created adapters, and showContent then
 * animates each section in or out. Adding goes through AddPaymentMethodDialogFragment, which
 * reports back through this activity's listener callbacks; each outcome is tracked, and a success
 * pulls the list again. Deleting and marking a method primary both go through the view model.
 */
package com.lorrilix.core.payment.methods

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.lorrilix.core.R
import com.lorrilix.core.LorrilixBaseActivity
import com.lorrilix.core.alert.Action
import com.lorrilix.core.alert.CustomDialog
import com.lorrilix.core.networking.payment.PaymentType
import com.lorrilix.core.payment.CardDiscreteScrollItemTransformer
import com.lorrilix.core.payment.methods.add.AddPaymentMethodDialogFragment
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent.Action.PaymentAddMethod
import com.lorrilix.core.tracking.TrackingEvent.ScreenView
import com.lorrilix.core.views.discrete_scrollview.DSVOrientation
import com.lorrilix.core.views.discrete_scrollview.DiscreteScrollView
import com.lorrilix.core.views.page_indicator.PageIndicatorView
import com.lorrilix.core.views.page_indicator.animation.type.PageIndicatorAnimationType
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.TextStyleUtil
import com.lorrilix.util.util.VibrationUtils

import kotlinx.android.synthetic.main.activity_payment_methods.*

import androidx.lifecycle.Observer

open class PaymentMethodsActivity : LorrilixBaseActivity(),
    AddPaymentMethodDialogFragment.AddPaymentMethodListener {

    /**
     * Holds the most recent error dialog so showErrorDialog can dismiss it before showing another
     * one.
     */
    private var customDialog: CustomDialog? = null

    /**
     * Built on first access, which happens in onCreate, and scoped to this activity through
     * ViewModelProvider(this).
     */
    protected val viewModel: PaymentMethodsViewModel by lazy {
        ViewModelProvider(this).get(PaymentMethodsViewModel::class.java)
    }

    private var adapterAddable: AddablePaymentMethodsAdapter? = null
    private var recurringAdapter: RecurringPaymentMethodAdapter? = null

    /**
     * Stays true until the first update with a non-null list, so the carousel jumps to the primary
     * card only once and later updates keep the user's position.
     */
    private var shouldSlideToPrimary = true

    /**
     * The adapter receives this object when getAddableAdapter first builds it, so reassigning the
     * property after that has no effect on the existing adapter.
     */
    protected var addablePaymentMethodListener: AddablePaymentMethodsAdapter.AddablePaymentMethodListener =
        object : AddablePaymentMethodsAdapter.AddablePaymentMethodListener {
            override fun onMethodClick(paymentMethod: PaymentMethod) {
                AddPaymentMethodDialogFragment
                    .newInstance(paymentMethod.id, paymentMethod.type)
                    .show(supportFragmentManager, AddPaymentMethodDialogFragment.TAG)
            }
        }

    private var recurringPaymentMethodListener: RecurringPaymentMethodAdapter.RecurringPaymentMethodListener =
        object : RecurringPaymentMethodAdapter.RecurringPaymentMethodListener {
            // Deletion only happens after the user confirms, and the dialog cannot be cancelled,
            // so the user must pick one of the two actions.
            override fun onDeleteClick(paymentMethod: PaymentMethod) {
                val supportFragmentManager = supportFragmentManager
                CustomDialog.Builder(this@PaymentMethodsActivity, supportFragmentManager)
                    .setMessage(
                        R.string.deletePaymentMethodAreYouSure
                    )
                    .addAction(Action.Cancel(getString(R.string.sc_button_cancel)))
                    .addAction(Action.Default(getString(R.string.sc_delete)) {
                        VibrationUtils.longPressVibrate(this@PaymentMethodsActivity)
                        // Delete failures come back through the deletePaymentMethodAction observer
                        // registered in onCreate, which shows an error dialog.
                        viewModel.deletePaymentMethod(paymentMethod)
                    })
                    .setCancelable(false)
                    .show()
            }

            override fun onMarkPrimaryClick(paymentMethod: PaymentMethod) {
                // The label changes, with animation, before the save request is made, so the new
                // choice shows without waiting for the view model.
                showPrimaryPaymentMethod(paymentMethod, true)
                viewModel.savePrimaryPaymentMethod(paymentMethod)
            }

        }

    /**
     * Shown views are all set VISIBLE first, and the animation is posted to the first of them so
     * it runs after layout. The loading spinner is always hidden. For example, one recurring card
     * and two addable methods show both sections but hide the indicator.
     */
    private fun showContent(showAddable: Boolean, showRecurring: Boolean, showIndicator: Boolean,
                            recurringMethod: PaymentMethod?) {
        val showViews = ArrayList<View>()
        val hideViews = ArrayList<View>()

        hideViews.add(apmLoadingPb)

        if (showAddable) {
            showViews.add(apmAddPaymentMethodsTxt)
            showViews.add(apmAddablePaymentMethodsRv)
        } else {
            hideViews.add(apmAddPaymentMethodsTxt)
            hideViews.add(apmAddablePaymentMethodsRv)
        }

        if (showRecurring) {
            showViews.add(apmCardLyt)
            // The primary label joins the shown views only when a primary method exists; otherwise
            // it stays as showPrimaryPaymentMethod left it.
            recurringMethod?.let { showViews.add(apmPrimaryTxt) }
        } else {
            hideViews.add(apmCardLyt)
        }

        if (showIndicator) {
            showViews.add(apmCardPageIndicator)
        } else {
            hideViews.add(apmCardPageIndicator)
        }

        showViews.forEach {
            it.visibility = View.VISIBLE
        }

        // When nothing is to be shown, no animation is posted, so the views in hideViews keep
        // their current visibility.
        showViews.firstOrNull()?.post {
            CommonAnimator()
                .hideViews(true, hideViews)
                .showViews(showViews)
                .addEndAction {
                    // Returns the page to the top once the sections have settled.
                    scrollView.scrollTo(0, 0)
                }
                .start()
        }

    }


    private fun showErrorDialog(message: String?) {
        // Dismisses only a dialog that exists and is still showing, so error dialogs do not stack.
        customDialog?.let { if (it.dialog != null && it.dialog!!.isShowing) customDialog?.dismiss() }

        customDialog = CustomDialog.Builder(this, supportFragmentManager)
            .setTitle(R.string.attention)
            .setMessage(message)
            .addAction(Action.Default(getString(R.string.sc_button_ok)) {
            })
            .show()
    }

    private fun showLoading() {
        CommonAnimator()
            .hideViews(true, apmCardLyt, apmPrimaryTxt, apmAddPaymentMethodsTxt, apmAddablePaymentMethodsRv)
            .showViews(apmLoadingPb)
            .start()
    }

    /**
     * A missing primary or a null title hides the label at once, without animation. Otherwise the
     * title is made bold inside the message. updateContent passes false because showContent
     * already fades the label in.
     */
    private fun showPrimaryPaymentMethod(primary: PaymentMethod?, animateVisibility: Boolean) {
        val title = primary?.titleWhenSelectedAsPrimary
        if (title == null) {
            apmPrimaryTxt.visibility = View.GONE
            return
        }

        val text = getString(R.string.sc_payment_methods_primary_message, title)
        apmPrimaryTxt.text = TextStyleUtil.makeSectionsBold(text, title)

        if (animateVisibility) {
            CommonAnimator()
                .showViews(apmPrimaryTxt)
                .start()

        }
    }

    private fun trackAddingPaymentMethod(paymentType: PaymentType,
                                         paymentMethodAddingResult: PaymentAddMethod.Result) {
        Track.action(PaymentAddMethod(
            PaymentAddMethod.Source.PROFILE,
            paymentMethodAddingResult,
            paymentType.name)
        )
    }

    private fun updateContent(paymentMethods: Resource<List<PaymentMethod>>) {
        // A resource with a null value changes nothing on screen. The indicator's animation is set
        // to NONE while its count and selection change, then set back to WORM so only user swipes
        // animate.
        paymentMethods.value?.let { paymentMethodList ->
            getAddableAdapter().setAddablePaymentMethods(paymentMethodList.filter { it.addable })
            getRecurringAdapter().setRecurringPaymentMethods(paymentMethodList.filter { it.recurring })

            apmCardPageIndicator.setAnimationType(PageIndicatorAnimationType.NONE)
            apmCardPageIndicator.setCount(getRecurringAdapter().itemCount)

            // only jump to the primary card on the first load
            if (shouldSlideToPrimary) {
                shouldSlideToPrimary = false
                // Gives -1 when no recurring method is primary. The scroll clamps that to 0. For
                // example, recurring [A, B(primary), C] gives 1, so the carousel scrolls to B.
                val pos = paymentMethodList.filter { it.recurring }.indexOfFirst { it.primary }
                apmCardPageIndicator.setSelected(pos)
                cardDiscreteScrollView?.scrollToPosition(if (pos > 0) pos else 0)
            }

            apmCardPageIndicator.setAnimationType(PageIndicatorAnimationType.WORM)

            // The primary is looked for only among recurring methods, matching the cards shown in
            // the carousel.
            val primary = paymentMethodList.firstOrNull { it.recurring && it.primary }
            showPrimaryPaymentMethod(primary, false)
            showContent(paymentMethodList.any { it.addable },
            paymentMethodList.any { it.recurring },
            paymentMethodList.filter { it.recurring }.size > 1,
                primary)
        }
    }

    /**
     * Built once and reused, so onCreate and updateContent work on the same adapter instance.
     */
    protected open fun getAddableAdapter(): AddablePaymentMethodsAdapter {
        if (adapterAddable == null) {
            adapterAddable = AddablePaymentMethodsAdapter(addablePaymentMethodListener)
        }
        return adapterAddable as AddablePaymentMethodsAdapter
    }

    protected open fun getRecurringAdapter(): RecurringPaymentMethodAdapter {
        if (recurringAdapter == null) {
            recurringAdapter = RecurringPaymentMethodAdapter(recurringPaymentMethodListener, true, true)
        }
        return recurringAdapter as RecurringPaymentMethodAdapter
    }

    /**
     * Runs each time an add dialog attaches, including one the fragment manager restores after
     * recreation, so results always reach this activity.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is AddPaymentMethodDialogFragment) {
            fragment.setAddPaymentMethodListener(this)
        }
    }

    override fun onCancel(paymentType: PaymentType) {
        trackAddingPaymentMethod(paymentType, PaymentAddMethod.Result.CANCEL)
    }

    /**
     * setContentView must come before any synthetic view access. Both adapters are attached before
     * the observers are registered, so the first emission already has adapters to fill.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_methods)

        setupToolbar()

        cardDiscreteScrollView.setOrientation(DSVOrientation.HORIZONTAL)
        // Keeps three cards on each side laid out, so neighbouring cards stay visible during the
        // transform.
        cardDiscreteScrollView.setOffscreenItems(3)
        cardDiscreteScrollView.setOverScrollEnabled(false)
        cardDiscreteScrollView.setItemTransitionTimeMillis(
            cardDiscreteScrollView.resources.getInteger(R.integer.cardTransitionTime))
        cardDiscreteScrollView.setItemTransformer(CardDiscreteScrollItemTransformer())
        // Keeps the indicator dot in step with the card the user swiped to.
        cardDiscreteScrollView.addOnItemChangedListener { _, adapterPosition ->
            apmCardPageIndicator.setSelection(adapterPosition)
        }
        cardDiscreteScrollView.adapter = getRecurringAdapter()
        
        apmAddablePaymentMethodsRv.adapter = getAddableAdapter()

        viewModel.paymentMethods.observe(this, Observer { resource ->
            when (resource?.status) {
                ResourceStatus.SUCCESS -> updateContent(resource)
                // A LOADING resource with a non-empty cached list is rendered as content. An empty
                // list shows the spinner. A null value does nothing.
                ResourceStatus.LOADING -> resource.value?.let {
                    if (it.isEmpty()) {
                        showLoading()
                    } else {
                        updateContent(resource)
                    }
                }
                // Falls back to the generic UNKNOWN error text when the resource carries no
                // message.
                ResourceStatus.ERROR -> showErrorDialog(resource.error?.message
                        ?: ResourceError.getError(ResourceError.Type.UNKNOWN).message)
            }
        })

        viewModel.deletePaymentMethodAction.observe(this, Observer { resource ->
            if (resource?.status == ResourceStatus.ERROR) {
                showErrorDialog(resource.error?.message
                        ?: ResourceError.getError(ResourceError.Type.UNKNOWN).message)
            }
        })
    }

    override fun onError(paymentType: PaymentType, message: String) {
        // A failed add is tracked, then its message is shown in the error dialog.
        trackAddingPaymentMethod(paymentType, PaymentAddMethod.Result.FAIL)

        showErrorDialog(message)
    }

    override fun onResume() {
        super.onResume()

        Track.screenView(ScreenView.PaymentMethods)
    }

    override fun onSuccess(paymentType: PaymentType) {
        // After a successful add, the list is pulled again so the new method appears.
        trackAddingPaymentMethod(paymentType, PaymentAddMethod.Result.SUCCESS)

        viewModel.pullPaymentMethods()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's Up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }

    protected fun setupToolbar() {
        setSupportActionBar(apmToolbar)
    }
}
