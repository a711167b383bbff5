package de.mineto.app.orders.detail.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.b0_2
import databinding.ShopFragmentOrderDetailBinding
import databinding.ShopOrderDetailContentBinding
import de.mineto.app.data.shop.orders.model.OrderSummary
import de.mineto.app.data.shop.orders.model.WelnoRix
import de.mineto.app.orders.detail.viewmodel.WelnoRixActions
import de.mineto.app.orders.detail.viewmodel.ShopOrderDetailSharedViewModel
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import injection.createOrderDetailComponent
import messages.Messages
import navigation.FragmentNavigator
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import personaldata.PersonalDataViewModel
import pricing.SummaryTotalPriceView
import welnorix.WelnoRixView
import scoped.ScopedViewModelKey
import shop.ShopViewModelKey
import summary.SummaryAction
import summary.SummaryActionHandlerView
import org.rewedigital.katana.androidx.viewmodel.viewModelName

/**
 * Order detail screen that switches between loading, error and content, and fills the product
 * claim, price summary and order-modify notification.
 */
class ShopOrderDetailFragment : Fragment(R.layout.shop_fragment_order_detail) {

    /**
     * Assigned in onViewCreated, so it is only read from code reached after that point.
     */
    private var binding: ShopFragmentOrderDetailBinding by viewLifecycle().ui()

    private val component: b_2 by lazy { createOrderDetailComponent() }

    private val viewModel: ShopOrderDetailSharedViewModel by lazy {
        // The cast throws ClassCastException if the provider resolves anything other than
        // ShopOrderDetailSharedViewModel; being lazy, this first happens in onViewCreated.
        ShopViewModelProvider(component, null)() as ShopOrderDetailSharedViewModel
    }

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    private val formatterSource: FormatterSource by lazy { FormatterSource(requireContext()) }

    private val navigator: FragmentNavigator by lazy {
        // Lazy for the same reason as formatterSource.
        FragmentNavigator(requireContext())
    }

    private lateinit var viewSwitcher: ErrorAndContentSwitcher

    private fun onStateChanged(state: ShopOrderDetailSharedViewModel.State) {
        when (state) {
            ShopOrderDetailSharedViewModel.State.Loading -> showLoading()
            is ShopOrderDetailSharedViewModel.State.DisplayData -> displayData(state.orderDetails)
            is ShopOrderDetailSharedViewModel.State.Error.General -> showError(state.error)
        }
    }

    private fun showLoading() {
        viewSwitcher.showProgress()
    }

    private fun displayData(orderDetails: OrderDetails) {
        viewSwitcher.showSuccess()
        setupView(orderDetails)
    }

    private fun showError(error: GeneralError) {
        viewSwitcher.showError(error)
    }

    private fun hideOrderModifyLoading() {
        (view as? ViewGroup)?.transition { suppressLayout(true) }
        binding.orderModifyLoading.visibleIf(false)
        (view as? ViewGroup)?.transition { suppressLayout(false) }
    }

    private fun loadOrderDetails() {
        viewModel.orderDetails()
    }

    private fun onOrderDetailsEvent(event: ShopOrderDetailSharedViewModel.Event) {
        // Events other than these two are ignored here.
        when (event) {
            is ShopOrderDetailSharedViewModel.Event.OrderReceived -> orderDetailsShowSuccessDeliveryConfirmation(event.orderId)
            is ShopOrderDetailSharedViewModel.Event.CancelOrderModifyInfoRequest -> cancelOrderModifyForEasyRedemption()
            else -> Unit
        }
    }

    private fun orderDetailsShowSuccessDeliveryConfirmation(orderId: String) {
        SuccessDeliveryDialogFragment.showSuccessDeliveryDialog(orderId, childFragmentManager)
    }

    /**
     * Runs on every DisplayData state, so each section's content is set again with the latest
     * order.
     */
    private fun setupView(order: OrderDetails) {
        setWelnoRix(order.summary.welnoRix)
        setSummaryTotalPrice(order.summary)
        setSummaryCostUnits(order.summary)
    }

    private fun setWelnoRix(welnoRix: WelnoRix?) {
        with(binding.welnoRix) {
            // The claim view is still composed when the claim is null; it is only hidden.
            visible = welnoRix != null
            setContent {
                WelnoRixView(
                    WelnoRixActions(
                        {
                            navigator.navigateToMessages(
                                resources,
                                Messages.welnoRixTitle,
                                String.format(formatterSource.claimMessageFormat(), welnoRix?.id),
                                true
                            )
                        },
                        {
                            navigator.navigateToMessages(
                                resources,
                                Messages.welnoRixTitle,
                                formatterSource.orderNotReceivedMessage(),
                                true
                            )
                        }
                    ),
                    welnoRix,
                    Modifier.padding(Dimensions.Spacing.SM_2)
                )
            }
        }
    }

    private fun setSummaryTotalPrice(summary: OrderSummary) {
        binding.summaryTotalPrice.setContent {
            SummaryTotalPriceView(
                placementDate = summary.placementDate,
                shopCost = summary.shopCost,
                deliveryCost = summary.deliveryCost
            )
        }
    }

    private fun setSummaryCostUnits(summary: OrderSummary) {
        // SummaryAction.None is deliberately left without navigation.
        binding.summaryActionView.setContent {
            SummaryActionHandlerView(
                summary,
                Modifier.background(AppColors.colorBackground)
            ) { action ->
                when (action) {
                    is SummaryAction.Retry -> navigator.shop.navigateToDeliveryOptions()
                    is SummaryAction.Confirm -> navigator.orders.navigateToConfirmOrderModify(action.value)
                    is SummaryAction.None -> {
                        // nothing to do
                    }
                    is SummaryAction.Modify -> navigator.orders.navigateToOrderModify(action.value)
                    is SummaryAction.Open -> navigator.orders.navigateToModifyProductDetail(action.value)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = ShopFragmentOrderDetailBinding.bind(view)
        binding = viewBinding

        viewSwitcher = ErrorAndContentSwitcher(this) {
            listOf(
                viewBinding.content.root,
                viewBinding.networkErrorView,
                viewBinding.generalErrorView,
                viewBinding.progressView
            )
        }
        // A network error retries through orderDetails, while a general error retries through
        // reload.
        viewBinding.networkErrorView.onRetry = ::loadOrderDetails
        viewBinding.generalErrorView.onRetry = viewModel::reload

        // Callbacks are attached before orderModifyState is observed, so the first state delivered
        // to the notification view already has its handlers.
        setupOrderModifyView(viewBinding.content)

        // Observers are registered only after binding and viewSwitcher are assigned, because
        // onStateChanged reaches the lateinit viewSwitcher and would otherwise throw
        // UninitializedPropertyAccessException.
        observe(viewModel.state, ::onStateChanged)
        observe(viewModel.event, ::onOrderDetailsEvent)
        observe(viewModel.orderModifyState, viewBinding.content.orderModifyNotificationView::onStateChanged)
    }

    private fun setupOrderModifyView(content: ShopOrderDetailContentBinding) {
        with(content.orderModifyNotificationView) {
            // Modify clicks need no handling on this screen.
            onModifyClicked = {}
            onCancelClicked = viewModel::cancelOrderModifyCommand
            // Cancel and modify completion share the same cleanup that hides the loading view.
            onCancelFinished = ::hideOrderModifyLoading
            onModifyFinished = ::hideOrderModifyLoading
            // Removal affects only this view instance; a recreated view inflates the notification
            // again.
            onDismissClicked = { content.contentContainer.removeView(content.orderModifyNotificationView) }
        }
    }

    private fun cancelOrderModifyForEasyRedemption() {
        // The keyboard is hidden before the cancel request is sent.
        hideKeyboard()
        viewModel.cancelOrderModifyForEasyRedemption()
    }

    private fun hideKeyboard() {
        // Does nothing when the fragment has no context.
        context?.hideSoftInputFromWindow(view?.windowToken)
    }

    class ScopedInjectProvider(private val scope: c_2, private val key: Any?, private val createNew: Boolean) {
        operator fun invoke(): Any? = scope.f(m_2.b(PersonalDataViewModel::class.java, key), createNew).a()
    }

    /**
     * Each invoke performs a new lookup with createNew set to false, keyed by viewModelName for
     * the class and optional name.
     */
    class ShopViewModelProvider(private val scope: b_2, private val name: String?) {
        operator fun invoke() = scope.f().f(
            m_2.b(b0_2::class.java, viewModelName(ShopOrderDetailSharedViewModel::class.java, name)),
            false
        ).a() as b0_2
    }

    class ShopViewModelKeyProvider(private val scope: b_2, private val name: String?) {
        operator fun invoke() = scope.f().f(
            m_2.b(b0_2::class.java, viewModelName(ShopViewModelKey::class.java, name)),
            false
        ).a() as b0_2
    }

    class ScopedViewModelProvider(private val scope: b_2, private val name: String?) {
        operator fun invoke() = scope.f().f(
            m_2.b(b0_2::class.java, viewModelName(ScopedViewModelKey::class.java, name)),
            false
        ).a() as b0_2
    }
}
