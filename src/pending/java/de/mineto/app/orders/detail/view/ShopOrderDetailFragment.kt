/*
 * Shows one order's details by combining two view-model flows that write into the same view
 * binding. ShopOrderDetailSharedViewModel drives viewSwitcher, the order-modify notification view
 * and three composable summary sections (welnoRix, total price and summary actions). The
 * activity-scoped OrderDetailsViewModel drives stateHelper, the per-market-type content, the
 * action buttons with their inline progress spinners, and one-shot events that become dialogs,
 * snackbars or navigation. onViewCreated binds the layout, builds viewSwitcher and registers every
 * observer. onResume then starts the order load through reorderHelper.handle, marks the screen
 * active and tracks a screen view. Dependencies come from two katana components: component, built
 * by createOrderDetailComponent, and katana, taken from OrderDetailsInjection.component.
 */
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
import de.mineto.app.data.shop.orders.model.OrderSummary as ShopOrderSummary
import de.mineto.app.data.shop.orders.model.WelnoRix
import de.mineto.app.orders.detail.viewmodel.WelnoRixActions
import de.mineto.app.orders.detail.viewmodel.ShopOrderDetailSharedViewModel
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import injection.createOrderDetailComponent
import messages.Messages
import navigation.FragmentNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import personaldata.PersonalDataViewModel
import pricing.SummaryTotalPriceView
import welnorix.WelnoRixView
import scoped.ScopedViewModelKey
import shop.ShopViewModelKey
import summary.SummaryAction
import summary.SummaryActionHandlerView
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import addressicon.AddressIcon
import android.net.Uri
import android.transition.TransitionManager
import androidx.compose.ui.res.pluralStringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import articles.ArticlesNavigator
import callbacks.ScreenCallbacks
import canceldialog.CancelOrderDialog
import confirmation.ConfirmationDialogController
import confirmationtype.ConfirmationType
import conflictdialog.ConflictDialog
import databinding.FragmentShopOrderDetailBinding
import de.mineto.app.style.R
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonDeprecated
import de.mineto.app.style.composable.view.notification.NotificationBar
import de.mineto.app.style.composable.view.notification.NotificationType
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment
import deeplink.DeepLinkViewModel
import features.isProductConfirmationEnabled
import formatting.DayLabelFormatter
import formatting.OrderStatusFormatter
import java.time.ZonedDateTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ErrorLogger
import login.LoginDestination
import message.MessageViewModel
import messagehandling.handleMessage
import modifyargs.ModifyArgumentsMapper
import modifynotification.ConflictFlow
import modifynotification.OrderModifyNotificationStrings
import modifynotification.OrderModifyNotificationViewModel
import navigation.AppNavigator
import orderdestination.OrderDetailsDestination
import orderdetails.OrderDetailsLayout
import orderdetails.OrderDetailsPlurals
import orderdetails.OrderDetailsStrings
import orderdomain.OrderAction
import orderdomain.OrderDetails
import orderdomain.OrderReference
import orderdomain.OrderStatus
import orderdomain.OrderSummary
import orderdomain.SelfServiceRefundInfo
import orderdomain.TimeSlot
import ordermodel.Article
import ordermodel.OrderId
import ordermodel.Payback
import ordertype.MarketType
import ordertype.ServiceType
import preferences.DialogPreferences
import products.OrderDetailProducts
import tracking.OrderDetailsTracking
import ui.CollapsedViewState
import ui.ExpandedViewState
import ui.animateToState
import ui.daysUntil
import ui.formatDate
import ui.formatTime
import ui.observe
import ui.observeNonNull
import ui.showErrorMessage
import ui.showErrorText
import ui.showSnackbar
import autoclear.autoCleared
import viewmodel.OrderDetailsViewModel
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import visibility.VisibilitySwitcher

/**
 * Most members touch the view or the context, so they are reached only from onViewCreated,
 * onResume, observers or click listeners. All of these run after the layout has been inflated and
 * bound.
 */
class ShopOrderDetailFragment : Fragment(R.layout.shop_fragment_order_detail) {

    /**
     * Assigned in onViewCreated (and in bindBinding). Every observer that reads it is registered
     * after that assignment, so rendering never sees an unbound layout.
     */
    private var binding: ShopFragmentOrderDetailBinding by viewLifecycle().ui()

    /**
     * Built once per fragment instance on first use. It is read only by the viewModel lookup
     * below.
     */
    private val component: Component by lazy { createOrderDetailComponent() }

    /**
     * Resolves the entry keyed by viewModelName(ShopOrderDetailSharedViewModel, null) from
     * component and casts it. If the resolved object is not a ShopOrderDetailSharedViewModel, the
     * cast throws ClassCastException on first access, which happens in onViewCreated.
     */
    private val viewModel: ShopOrderDetailSharedViewModel by lazy {
        ShopViewModelProvider(component, null)() as ShopOrderDetailSharedViewModel
    }

    /**
     * Needs a context, so it is created on first use after attach. It supplies the claim message
     * format, the order-not-received text and the status labels used by showStatus.
     */
    private val formatterSource: FormatterSource by lazy { FormatterSource(requireContext()) }

    private val navigator: FragmentNavigator by lazy {
        FragmentNavigator(requireContext())
    }

    /**
     * Assigned in onViewCreated before the state observer is registered. Calling showLoading,
     * displayData or showError earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewSwitcher: ErrorAndContentSwitcher

    /**
     * Maps each shared-view-model state to exactly one of the three switcher screens. Only
     * DisplayData goes on to rebuild the summary sections.
     */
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
        // The switcher shows the content first and the sections are filled afterwards, so a
        // failure in setupView leaves an already visible but partly filled screen.
        viewSwitcher.showSuccess()
        setupView(orderDetails)
    }

    private fun showError(error: GeneralError) {
        viewSwitcher.showError(error)
    }

    /**
     * Hiding orderModifyLoading is wrapped between suppressLayout(true) and suppressLayout(false)
     * on the root ViewGroup. If the root is not a ViewGroup, both wrappers are skipped and only
     * the visibility changes. It serves as both the cancel-finished and the modify-finished
     * callback.
     */
    private fun hideOrderModifyLoading() {
        (view as? ViewGroup)?.transition { suppressLayout(true) }
        binding.orderModifyLoading.visibleIf(false)
        (view as? ViewGroup)?.transition { suppressLayout(false) }
    }

    private fun loadOrderDetails() {
        // Used as the network-error retry. The general-error retry calls viewModel.reload instead,
        // so the two error screens retry through different methods.
        viewModel.orderDetails()
    }

    /**
     * Only OrderReceived and CancelOrderModifyInfoRequest lead to UI work. Every other event falls
     * into else and is ignored here.
     */
    private fun onOrderDetailsEvent(event: ShopOrderDetailSharedViewModel.Event) {
        when (event) {
            is ShopOrderDetailSharedViewModel.Event.OrderReceived -> orderDetailsShowSuccessDeliveryConfirmation(event.orderId)
            is ShopOrderDetailSharedViewModel.Event.CancelOrderModifyInfoRequest -> cancelOrderModifyForEasyRedemption()
            else -> Unit
        }
    }

    private fun orderDetailsShowSuccessDeliveryConfirmation(orderId: String) {
        // The dialog is attached to childFragmentManager, so it belongs to this fragment rather
        // than to the activity.
        SuccessDeliveryDialogFragment.showSuccessDeliveryDialog(orderId, childFragmentManager)
    }

    /**
     * All three sections read from order.summary. The call order only decides which composable
     * content is set first.
     */
    private fun setupView(order: OrderDetails) {
        setWelnoRix(order.summary.welnoRix)
        setSummaryTotalPrice(order.summary)
        setSummaryCostUnits(order.summary)
    }

    private fun setWelnoRix(welnoRix: WelnoRix?) {
        with(binding.welnoRix) {
            // The view is hidden when welnoRix is null, but its content is still set. The click
            // lambdas read welnoRix only when they run.
            visible = welnoRix != null
            setContent {
                WelnoRixView(
                    WelnoRixActions(
                        {
                            // First action: opens the messages screen with the claim text, which
                            // is built by inserting welnoRix?.id into the claim message format.
                            navigator.navigateToMessages(
                                resources,
                                Messages.welnoRixTitle,
                                String.format(formatterSource.claimMessageFormat(), welnoRix?.id),
                                true
                            )
                        },
                        {
                            // Second action: opens the messages screen with the fixed
                            // order-not-received text. Both actions pass true as the last
                            // argument.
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

    /**
     * Only placementDate, shopCost and deliveryCost are passed on. Nothing else from the summary
     * is used here.
     */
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
        // Each SummaryAction becomes one navigation call. Confirm, Modify and Open forward
        // action.value unchanged, Retry goes back to delivery options and None does nothing.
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
        // Order matters here. The binding is set first, then viewSwitcher is built, then the
        // modify-view callbacks are set, and the observers are registered last. This way every
        // callback an observer can reach already finds its views and switcher in place.
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = ShopFragmentOrderDetailBinding.bind(view)
        binding = viewBinding

        // The lambda supplies the four views the switcher toggles between: content root, network
        // error, general error and progress.
        viewSwitcher = ErrorAndContentSwitcher(this) {
            listOf(
                viewBinding.content.root,
                viewBinding.networkErrorView,
                viewBinding.generalErrorView,
                viewBinding.progressView
            )
        }
        viewBinding.networkErrorView.onRetry = ::loadOrderDetails
        // Referencing viewModel::reload evaluates the lazy viewModel here. This is the point where
        // the component lookup first happens.
        viewBinding.generalErrorView.onRetry = viewModel::reload

        setupOrderModifyView(viewBinding.content)

        observe(viewModel.state, ::onStateChanged)
        observe(viewModel.event, ::onOrderDetailsEvent)
        // The modify state goes straight to the notification view's own onStateChanged, without
        // passing through this fragment.
        observe(viewModel.orderModifyState, viewBinding.content.orderModifyNotificationView::onStateChanged)
        // Registers the second observer set, for the activity-scoped OrderDetailsViewModel and the
        // fragment-scoped helpers.
        observeViewModels()
    }

    private fun setupOrderModifyView(content: ShopOrderDetailContentBinding) {
        // Modify clicks do nothing, and cancel is forwarded to the shared view model. Dismiss
        // removes the notification view from contentContainer, so it stays gone until the view is
        // recreated.
        with(content.orderModifyNotificationView) {
            onModifyClicked = {}
            onCancelClicked = viewModel::cancelOrderModifyCommand
            onCancelFinished = ::hideOrderModifyLoading
            onModifyFinished = ::hideOrderModifyLoading
            onDismissClicked = { content.contentContainer.removeView(content.orderModifyNotificationView) }
        }
    }

    private fun cancelOrderModifyForEasyRedemption() {
        // The keyboard is hidden before the cancel request is sent, so nothing is left overlaying
        // the screen while the view model reacts.
        hideKeyboard()
        viewModel.cancelOrderModifyForEasyRedemption()
    }

    private fun hideKeyboard() {
        // When the fragment is detached, context is null and the ?. skips the call entirely.
        context?.hideSoftInputFromWindow(view?.windowToken)
    }

    /**
     * Resolves a PersonalDataViewModel entry under the given key. createNew is passed straight to
     * resolve, and the value is returned untyped.
     */
    class ScopedInjectProvider(private val scope: ComponentContext, private val key: Any?, private val createNew: Boolean) {
        operator fun invoke(): Any? = scope.resolve(Key.of(PersonalDataViewModel::class.java, key), createNew).value
    }

    class ShopViewModelProvider(private val scope: Component, private val name: String?) {
        /**
         * Looks up the entry registered under viewModelName(ShopOrderDetailSharedViewModel, name),
         * always with createNew false, and casts the result to b0_2.
         */
        operator fun invoke() = scope.context().resolve(
            Key.of(b0_2::class.java, viewModelName(ShopOrderDetailSharedViewModel::class.java, name)),
            false
        ).value as b0_2
    }

    class ShopViewModelKeyProvider(private val scope: Component, private val name: String?) {
        /**
         * Same lookup as ShopViewModelProvider, except the name is built from ShopViewModelKey.
         */
        operator fun invoke() = scope.context().resolve(
            Key.of(b0_2::class.java, viewModelName(ShopViewModelKey::class.java, name)),
            false
        ).value as b0_2
    }

    class ScopedViewModelProvider(private val scope: Component, private val name: String?) {
        /**
         * Same lookup pattern again, with the name built from ScopedViewModelKey.
         */
        operator fun invoke() = scope.context().resolve(
            Key.of(b0_2::class.java, viewModelName(ScopedViewModelKey::class.java, name)),
            false
        ).value as b0_2
    }

    val screenType = ScreenType.FitsSystemWindowScreen(hiddenNavBar = true)

    /**
     * findNavController is called only on first use, which is in onResume. Constructing the
     * fragment therefore does not need a NavController.
     */
    private val navArgs by lazy { AppNavigator(findNavController()) }

    private val katana: Component by lazy { OrderDetailsInjection.component }

    /**
     * A tracking object, despite its name. It records screen views and reorder and modify clicks.
     */
    private val modifyOrderStore: OrderDetailsTracking by lazy { katana.injectNow<OrderDetailsTracking>() }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and it
     * outlives this fragment. The factory runs only when the activity has no instance yet.
     */
    private val orderDetailsViewModel: OrderDetailsViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory { katana.injectNow<OrderDetailsViewModel>() })
            .get(
                OrderDetailsViewModel::class.java,
            )
    }

    /**
     * Scoped to this fragment, so a new fragment instance gets its own notification state.
     */
    private val notificationViewModel: OrderModifyNotificationViewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = ViewModelFactory { katana.injectNow<OrderModifyNotificationViewModel>() },
        ).get(OrderModifyNotificationViewModel::class.java)
    }

    /**
     * Its handle call in onResume decides whether loadOrderFromArguments runs on that resume.
     */
    private val reorderHelper: DeepLinkViewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = ViewModelFactory { katana.injectNow<DeepLinkViewModel>() },
        ).get(DeepLinkViewModel::class.java)
    }

    private val messageViewModel by lazy {
        ViewModelProvider(
            owner = this,
            factory = ViewModelFactory { katana.injectNow<MessageViewModel>() },
        ).get(MessageViewModel::class.java)
    }

    /**
     * Each of these four helpers is injected through a separate injectNow call. stateHelper
     * switches between whole screens, listAdapter shows a market type's section list, and
     * paybackHelper reveals the payback row.
     */
    private val stateHelper: VisibilitySwitcher by lazy { katana.injectNow<VisibilitySwitcher>() }

    private val listAdapter: VisibilitySwitcher by lazy { katana.injectNow<VisibilitySwitcher>() }

    private val paybackHelper: VisibilitySwitcher by lazy { katana.injectNow<VisibilitySwitcher>() }

    private val secondaryHelper: VisibilitySwitcher by lazy { katana.injectNow<VisibilitySwitcher>() }

    /**
     * Turns a day count plus a start time into the day label used in showTimeSlot.
     */
    private val formatter: DayLabelFormatter by lazy { katana.injectNow<DayLabelFormatter>() }

    private val modifyArgumentsMapper: ModifyArgumentsMapper by lazy { katana.injectNow<ModifyArgumentsMapper>() }

    private val confirmDialogController: ConfirmationDialogController by lazy {
        katana.injectNow<ConfirmationDialogController>()
    }

    private val dialogPreferences: DialogPreferences by lazy { katana.injectNow<DialogPreferences>() }

    /**
     * Unlike the lazy fields, this delegate expression runs during construction. That forces
     * katana, and with it OrderDetailsInjection.component, to be resolved as soon as the fragment
     * is created.
     */
    private val articlesNavigator: ArticlesNavigator by katana.inject<ArticlesNavigator>()

    override fun onResume() {
        super.onResume()
        // The whole sequence runs on every resume, not just the first. The order load is attempted
        // again and a screen view is tracked each time.
        ScreenCallbacks.resumeAction()

        // Passes the nav wrapper, the order-id argument key and the fragment arguments. The lambda
        // is the loader that handle may call.
        reorderHelper.handle(navArgs, OrderDetailsDestination.orderIdKey(), arguments) { loadOrderFromArguments() }
        orderDetailsViewModel.setScreenActive(true)
        modifyOrderStore.trackScreenView()
    }

    private fun bindBinding(binding: FragmentShopOrderDetailBinding) {
        // Rebinds binding to the root view of a FragmentShopOrderDetailBinding instead of the view
        // passed to onViewCreated.
        this.binding = ShopFragmentOrderDetailBinding.bind(binding.root)
    }

    /**
     * All three show*Progress helpers follow the same pattern. They make the spinner visible and
     * set every non-null compound drawable of the button to alpha 0, which hides the icon but
     * keeps the text and layout.
     */
    private fun showReorderProgress() {
        with(binding.content) {
            actionReorderProgress.visibility = View.VISIBLE
            for (drawable in actionReorder.compoundDrawables) {
                drawable?.alpha = 0
            }
        }
    }

    private fun showEditProgress() {
        with(binding.content) {
            actionEditProgress.visibility = View.VISIBLE
            for (drawable in actionEdit.compoundDrawables) {
                drawable?.alpha = 0
            }
        }
    }

    private fun showCancelProgress() {
        with(binding.content) {
            actionCancelProgress.visibility = View.VISIBLE
            for (drawable in actionCancel.compoundDrawables) {
                drawable?.alpha = 0
            }
        }
    }

    /**
     * All three hide*Progress helpers reverse that. INVISIBLE keeps the spinner's space in the
     * layout, and alpha 255 makes the icons fully opaque again. Null entries in the four-slot
     * compoundDrawables array are skipped.
     */
    private fun hideCancelProgress() {
        with(binding.content) {
            actionCancelProgress.visibility = View.INVISIBLE
            for (drawable in actionCancel.compoundDrawables) {
                drawable?.alpha = 255
            }
        }
    }

    private fun hideEditProgress() {
        with(binding.content) {
            actionEditProgress.visibility = View.INVISIBLE
            for (drawable in actionEdit.compoundDrawables) {
                drawable?.alpha = 255
            }
        }
    }

    private fun hideReorderProgress() {
        with(binding.content) {
            actionReorderProgress.visibility = View.INVISIBLE
            for (drawable in actionReorder.compoundDrawables) {
                drawable?.alpha = 255
            }
        }
    }

    /**
     * The with blocks only provide receivers. All four observations are registered against this
     * fragment, and events and messages are filtered for non-null values.
     */
    private fun observeViewModels() {
        with(orderDetailsViewModel) {
            observe(state) { renderState(it) }

            with(notificationViewModel) {
                observe(notificationState, binding.content.orderModifyNotificationBar::render)
            }

            observeNonNull(events) {
                handleEvent(it)
            }
            with(messageViewModel) {
                observeNonNull(messages) { state ->
                    handleMessage(state, navArgs)
                }
            }
        }
    }

    /**
     * Only Content fills the screen. The other three states just switch stateHelper to the
     * matching placeholder view.
     */
    private fun renderState(state: OrderDetailsViewModel.State) {
        when (state) {
            is OrderDetailsViewModel.State.Content -> {
                showContent(state.orderDetails)
            }
            OrderDetailsViewModel.State.Loading -> stateHelper.show(binding.progressView)
            OrderDetailsViewModel.State.Error -> stateHelper.show(binding.generalErrorView)
            OrderDetailsViewModel.State.NetworkError -> stateHelper.show(binding.networkErrorView)
        }
    }

    /**
     * Most events do two things: they undo the matching progress indicator and then show a result
     * or navigate. This keeps the button spinners in step with the view model's operations.
     */
    private fun handleEvent(event: OrderDetailsViewModel.Event) {
        with(binding) {
            when (event) {
                // Both error views are marked as retrying together, because either one may be the
                // visible one.
                OrderDetailsViewModel.Event.RetryStarted -> {
                    networkErrorView.setRetrying(true)
                    generalErrorView.setRetrying(true)
                }
                OrderDetailsViewModel.Event.RetryFinished -> {
                    networkErrorView.setRetrying(false)
                    generalErrorView.setRetrying(false)
                }
                OrderDetailsViewModel.Event.ShowModifySuccess -> {
                    // Runs on the fragment's lifecycleScope, so the coroutine is cancelled if that
                    // lifecycle ends during the 300 ms delay. When that happens, the success
                    // notification is never expanded.
                    lifecycleScope.launch {
                        hideCancelProgress()
                        // Called on the scroll view before the delay, so the expand animation
                        // starts only afterwards.
                        binding.content.scrollView.P(0, 0)
                        delay(300)

                        binding.content.successNotificationView.animateToState(ExpandedViewState)
                    }
                }
                OrderDetailsViewModel.Event.OpenBasketForModify -> {
                    // The edit spinner is hidden before the basket opens with reorder false, which
                    // marks this as a modify rather than a reorder.
                    hideEditProgress()
                    requestReorder(reorder = false)
                }
                // reorder() opens the login screen with the REORDER reason; it does not start a
                // reorder itself.
                OrderDetailsViewModel.Event.LoginRequired -> reorder()
                is OrderDetailsViewModel.Event.OpenOrder -> shareOrder(event.orderId)
                is OrderDetailsViewModel.Event.OpenDocument -> {
                    openInvoice(event.uri, event.mimeType)
                }
                OrderDetailsViewModel.Event.ModifyLoading -> showEditProgress()
                OrderDetailsViewModel.Event.ReorderLoading -> showReorderProgress()
                OrderDetailsViewModel.Event.ReorderSucceeded -> startReorder()
                is OrderDetailsViewModel.Event.ShowConflictDialog -> showModifyDialog(event.flow)
                OrderDetailsViewModel.Event.ModifyNotPossible -> showModifyNotPossibleDialog()
                is OrderDetailsViewModel.Event.ShowInvoice -> {
                    navigateToInvoice(event.orderDetails)
                }
                is OrderDetailsViewModel.Event.ShowSupport -> {
                    navigateToSupport(event.orderDetails)
                }
                // Both modify failures share showCancelError, which hides the edit spinner, shows
                // the modify error text and reloads.
                OrderDetailsViewModel.Event.ModifyFailed,
                OrderDetailsViewModel.Event.ModifyUnavailable,
                -> showCancelError()
                OrderDetailsViewModel.Event.CancelSucceeded -> showSuccessSnackbar()
                OrderDetailsViewModel.Event.CancelFailed -> showErrorSnackbar()
                OrderDetailsViewModel.Event.ReorderFailed -> {
                    showReorderError()
                }
                OrderDetailsViewModel.Event.GenericError -> showGenericError()
            }
        }
    }

    /**
     * The listeners capture this orderDetails. Because showContent rebinds them on every Content
     * state, clicks always act on the most recently rendered order.
     */
    private fun bindActionClicks(orderDetails: OrderDetails) {
        with(binding.content) {
            actionEdit.setOnClickListener {
                onEditClicked(orderDetails)
            }
            actionCancel.setOnClickListener {
                handleOrderActionClick(orderDetails)
            }
            actionReorder.setOnClickListener {
                // The click is tracked before the view model is asked to reorder. Progress is
                // shown later, when the ReorderLoading event arrives.
                modifyOrderStore.trackReorderClick()
                orderDetailsViewModel.reorder()
            }
        }
    }

    private fun showContent(orderDetails: OrderDetails) {
        with(binding.content) {
            // The content root is shown first. For MarketType.UNKNOWN the when below switches to
            // the general error view, but the rest of this method still fills the sections.
            stateHelper.show(root)
            bindActionClicks(orderDetails)
            orderDateText.text =
                getString(OrderDetailsStrings.order_details_order_date, formatDate(orderDetails.orderDate))
            orderNumberText.text = getString(
                OrderDetailsStrings.order_details_order_number,
                orderDetails.orderNumber,
            )
            // Picks the section list and the address rendering for each market type. DELIVERY,
            // MLS, PICKUP and POI each have their own renderer.
            when (orderDetails.marketType) {
                MarketType.DELIVERY -> renderDeliveryDetails(orderDetails)
                MarketType.PICKUP -> renderPickupDetails(orderDetails)
                MarketType.POI -> renderPoiDetails(orderDetails)
                MarketType.UNKNOWN -> stateHelper.show(binding.generalErrorView)
                MarketType.MLS -> renderMlsDetails(orderDetails)
            }
            with(paymentMethodItem) {
                setSubtitle(orderDetails.paymentMethodLabel)
            }
            // Every call from here on runs for every market type, since none of them depends on
            // the branch taken above.
            renderServiceType(orderDetails.serviceType, orderDetails.status)
            showTimeSlot(orderDetails.timeSlot)
            showPayback(orderDetails.payback)
            updateActionButtons(orderDetails)
            showStatus(orderDetails.status)
            setOrderDetailArticles(orderDetails = orderDetails)
            renderOrderSummary(orderDetails.summary)
            renderOrderPriceSummary(orderDetails.summary)
            renderSelfServiceRefund(orderDetails.selfServiceRefundInfo, orderDetails.marketType)
        }
    }

    /**
     * Example: a Placed order whose actions lack REORDER shows the cancel and edit groups but not
     * the reorder group. A finished order with REORDER shows only the reorder group.
     */
    private fun updateActionButtons(orderDetails: OrderDetails) {
        with(binding.content) {
            val isEditable = orderDetails.status is OrderStatus.Placed
            actionCancelGroup.visibility = if (isEditable) View.VISIBLE else View.GONE
            actionReorderGroup.visibility = if (orderDetails.actions
                .contains(OrderAction.REORDER)
            ) View.VISIBLE else View.GONE
            actionEditGroup.visibility = if (isEditable) View.VISIBLE else View.GONE
        }
    }

    private fun onProductClicked(product: Article) {
        // With product confirmation enabled, selection waits for the confirmation controller,
        // which may skip the dialog based on dialogPreferences. Otherwise the product is selected
        // right away.
        if (isProductConfirmationEnabled()) {
            confirmDialogController.showIfNeeded(ConfirmationType.addToBasket(), dialogPreferences) {
                orderDetailsViewModel.selectProduct(product)
            }
        } else {
            orderDetailsViewModel.selectProduct(product)
        }
    }

    /**
     * There are three outcomes. If CANCEL is allowed, a confirm dialog shows the cancel spinner
     * and cancels. If it is not allowed but the order is under ten minutes old, the
     * reservation-timeout dialog appears and reloads when dismissed. Otherwise a timeout dialog
     * appears, with a pickup-specific description for PICKUP and the delivery description for
     * DELIVERY and UNKNOWN.
     */
    private fun handleOrderActionClick(orderDetails: OrderDetails) {
        if (orderDetails.actions.contains(OrderAction.CANCEL)) {
            CancelOrderDialog.show(requireContext()) {
                showCancelProgress()
                orderDetailsViewModel.cancelOrder()
            }
        } else {
            if (isWithinCancelWindow(orderDetails)) {
                showReorderTimeoutDialog()
            } else {
                showTitleAndDescriptionDialog(
                    titleResource = OrderDetailsStrings.order_details_action_cancel,
                    descriptionResource = when (orderDetails.serviceType) {
                        ServiceType.PICKUP -> OrderDetailsStrings.order_details_timeout_pickup_cancel_description
                        ServiceType.DELIVERY, ServiceType.UNKNOWN ->
                            OrderDetailsStrings.order_details_timeout_delivery_cancel_description
                    },
                )
            }
        }
    }

    /**
     * This mirrors the cancel flow but checks isModifiable. If it holds, the click is tracked and
     * modification starts; if not, the same age-based choice of dialog applies.
     */
    private fun onEditClicked(orderDetails: OrderDetails) {
        if (orderDetails.isModifiable) {
            modifyOrderStore.trackModifyClick()
            orderDetailsViewModel.startModify()
        } else {
            if (isWithinCancelWindow(orderDetails)) {
                showReorderTimeoutDialog()
            } else {
                showTitleAndDescriptionDialog(
                    titleResource = R.string.modify_order_timeout_dialog_title,
                    descriptionResource = OrderDetailsStrings.modify_order_timeout_dialog_description,
                )
            }
        }
    }

    private fun setupNavigation() {
        // Hands the notification bar the order-modify navigation from navArgs.
        binding.content.orderModifyNotificationBar.setupNavigation(navArgs.orderModify)
    }

    // True while the order was placed less than ten minutes ago.
    private fun isWithinCancelWindow(orderDetails: OrderDetails): Boolean {
        // Example: an order placed at 12:00 gives true at 12:09:59 and false at 12:10:00, because
        // the comparison is strict and both sides are whole epoch seconds.
        return ZonedDateTime.now().toEpochSecond() <
            orderDetails.orderDate.plusMinutes(10L).toEpochSecond()
    }

    private fun reorder() {
        navArgs.login.open(LoginDestination.Reason.REORDER)
    }

    private fun requestReorder(reorder: Boolean = false) {
        // The default is false. Only startReorder passes true, while OpenBasketForModify uses
        // false.
        navArgs.basket.open(reorder)
    }

    private fun shareOrder(orderId: String) {
        navArgs.orderDetails.open(resources, orderId)
    }

    private fun loadOrderFromArguments() {
        // A missing order id does not throw. The general error view is shown instead and the
        // problem is logged with the onResume context tag.
        val orderId = OrderDetailsDestination.readOrderId(resources, this.arguments)
        if (orderId != null) {
            orderDetailsViewModel.loadOrder(OrderId(orderId))
        } else {
            stateHelper.show(binding.generalErrorView)
            ErrorLogger.log(
                "Can not show order details, selectedOrderId is null",
                IllegalStateException("selectedOrderId is null"),
                "ShopOrderDetailFragment@onResume",
            )
        }
    }

    private fun openInvoice(uri: Uri, mimeType: String) {
        // The document opens only when an activity is present. The elvis shows the generic error
        // when activity is null, or when the run block yields null.
        activity?.run {
            orderDetailsViewModel.openDocument(this, uri, mimeType)
        } ?: showGenericError()
    }

    private fun showErrorSnackbar() {
        // Both snackbar paths hide the cancel spinner first, since they end a cancel started in
        // handleOrderActionClick.
        hideCancelProgress()
        showSnackbar(binding.root, OrderDetailsStrings.order_details_cancel_error)
    }

    private fun showSuccessSnackbar() {
        hideCancelProgress()
        showSnackbar(binding.root, OrderDetailsStrings.order_details_cancel_success)
    }

    private fun showGenericError() {
        showErrorText(resources.getString(OrderDetailsStrings.order_details_generic_error))
    }

    private fun renderDeliveryDetails(model: OrderDetails) {
        with(binding.content) {
            // listOfNotNull drops every view whose takeIf condition fails, and listAdapter.showAll
            // receives only what is left. Example: with no invoice address, invoiceAddressView is
            // left out and its address is never set.
            val listOfViews = listOfNotNull(
                orderSummaryView,
                priceSummaryView,
                deliveryInfoItem.takeIf { model.deliveryAddress?.additionalInfo != null },
                deliveryAddressView.takeIf { model.deliveryAddress != null },
                invoiceAddressView.takeIf { model.invoiceAddress != null },
                paymentMethodItem,
                serviceTypeImageView,
                timeSlotItem,
                statusItem,
            )

            with(serviceTypeImageView) {
                bind(model.marketType)
            }

            model.invoiceAddress?.let {
                invoiceAddressView.setAddress(
                    orderDetailsViewModel.mapInvoiceAddress(it),
                    AddressIcon.INVOICE_CUSTOMER,
                )
            }
            // The additional-info subtitle is set inside this block. deliveryInfoItem is listed
            // only when that info is non-null.
            model.deliveryAddress?.let {
                deliveryAddressView.setAddress(
                    orderDetailsViewModel.mapDeliveryAddress(it),
                    AddressIcon.DELIVERY_CUSTOMER,
                )
                deliveryInfoItem.setSubtitle(model.deliveryAddress?.additionalInfo)
            }
            listAdapter.showAll(listOfViews)
        }
    }

    /**
     * This differs from delivery in two ways: the service image is also bound with serviceInfo,
     * and the invoice view is listed when an invoice address exists or the payment method is
     * online.
     */
    private fun renderMlsDetails(model: OrderDetails) {
        with(binding.content) {
            val listOfViews = listOfNotNull(
                orderSummaryView,
                priceSummaryView,
                deliveryInfoItem.takeIf { model.deliveryAddress?.additionalInfo != null },
                deliveryAddressView.takeIf { model.deliveryAddress != null },
                invoiceAddressView.takeIf { model.invoiceAddress != null || model.paymentMethod.isOnlinePaymentMethod },
                paymentMethodItem,
                serviceTypeImageView,
                timeSlotItem,
                statusItem,
            )

            with(serviceTypeImageView) {
                bind(model.marketType, model.serviceInfo)
            }
            // The invoice address is written only for online payment methods that also have an
            // invoice address.
            if (model.paymentMethod.isOnlinePaymentMethod) {
                model.invoiceAddress?.let {
                    invoiceAddressView.setAddress(
                        orderDetailsViewModel.mapInvoiceAddress(it),
                        AddressIcon.INVOICE_CUSTOMER,
                    )
                }
            }

            model.deliveryAddress?.let {
                deliveryAddressView.setAddress(
                    orderDetailsViewModel.mapDeliveryAddress(it),
                    AddressIcon.DELIVERY_CUSTOMER,
                )
                deliveryInfoItem.setSubtitle(model.deliveryAddress?.additionalInfo)
            }

            listAdapter.showAll(listOfViews)
        }
    }

    /**
     * Pickup lists marketAddressView instead of the delivery and invoice views. It fills that view
     * from pickupMarket with the PICKUP_MARKET icon.
     */
    private fun renderPickupDetails(model: OrderDetails) {
        with(binding.content) {
            val listOfViews = listOfNotNull(
                orderSummaryView,
                priceSummaryView,
                marketAddressView,
                paymentMethodItem,
                serviceTypeImageView,
                timeSlotItem,
                statusItem,
            )
            with(serviceTypeImageView) {
                bind(model.marketType)
            }
            model.pickupMarket?.let {
                marketAddressView.setMarket(
                    orderDetailsViewModel.mapPickupMarket(it),
                    AddressIcon.PICKUP_MARKET,
                )
            }
            listAdapter.showAll(listOfViews)
        }
    }

    /**
     * This is the same as pickup except for the POI_MARKET icon passed with the market.
     */
    private fun renderPoiDetails(model: OrderDetails) {
        with(binding.content) {
            val listOfViews = listOfNotNull(
                orderSummaryView,
                priceSummaryView,
                marketAddressView,
                paymentMethodItem,
                serviceTypeImageView,
                timeSlotItem,
                statusItem,
            )
            with(serviceTypeImageView) {
                bind(model.marketType)
            }
            model.pickupMarket?.let {
                marketAddressView.setMarket(
                    orderDetailsViewModel.mapPickupMarket(it),
                    AddressIcon.POI_MARKET,
                )
            }
            listAdapter.showAll(listOfViews)
        }
    }

    /**
     * Only DELIVERY and POI orders set the refund content. For every other market type the view's
     * content is left untouched.
     */
    private fun renderSelfServiceRefund(selfServiceRefundInfo: SelfServiceRefundInfo, marketType: MarketType) {
        when (marketType) {
            MarketType.DELIVERY, MarketType.POI -> {
                binding.content.selfServiceRefundView.setContent {
                    ShopOrderDetailSelfServiceRefund(selfServiceRefundInfo, this)
                }
            }
            else -> {}
        }
    }

    private fun showStatus(status: OrderStatus) {
        // The status label comes from formatterSource, not from the status object directly.
        binding.content.statusItem.setSubtitle(formatterSource.format(status))
    }

    private fun renderOrderSummary(orderSummary: OrderSummary) {
        binding.content.orderSummaryView.setContent {
            OrderSummaryContent(orderSummary, this)
        }
    }

    private fun renderOrderPriceSummary(orderSummary: OrderSummary) {
        binding.content.priceSummaryView.setContent {
            OrderPriceSummaryContent(orderSummary)
        }
    }

    /**
     * The day label is built from the number of days until the slot start together with the start
     * itself. The subtitle then combines that label with the formatted start and end times.
     */
    private fun showTimeSlot(timeSlot: TimeSlot) {
        val days = daysUntil(timeSlot.start)
        val dayLabel = formatter.format(days, timeSlot.start)
        binding.content.timeSlotItem.setSubtitle(
            getString(
                OrderDetailsStrings.order_details_time_slot,
                dayLabel,
                formatTime(timeSlot.start),
                formatTime(timeSlot.end),
            ),
        )
    }

    private fun renderServiceType(serviceType: ServiceType, status: OrderStatus) {
        with(binding.content) {
            // PICKUP and DELIVERY get their own titles. UNKNOWN keeps whatever title the item
            // already has.
            when (serviceType) {
                ServiceType.PICKUP ->
                    timeSlotItem.setTitle(getString(OrderDetailsStrings.order_details_pickup_time_title))
                ServiceType.DELIVERY ->
                    timeSlotItem.setTitle(getString(OrderDetailsStrings.order_details_delivery_time_title))
                else -> {}
            }
            // Only cancelled orders collapse the time slot item. No other status changes it here.
            if (status is OrderStatus.Finished.Cancelled) {
                timeSlotItem.animateToState(CollapsedViewState)
            }
        }
    }

    private fun showPayback(payback: Payback?) {
        // A number is shown only for a non-null, active payback. Otherwise the row is not touched,
        // so it stays in its previous visibility state.
        val paybackNumber = if (payback != null && payback.isActive) payback.number else null
        val view = binding.content.paybackItem
        if (paybackNumber != null) {
            view.setSubtitle(paybackNumber)
            paybackHelper.show(view)
        }
    }

    private fun setOrderDetailArticles(orderDetails: OrderDetails) {
        binding.content.articlesView.setContent {
            TertiaryButtonDeprecated(
                text = pluralStringResource(
                    OrderDetailsPlurals.order_details_articles,
                    orderDetailsViewModel.articleCount(orderDetails.articles),
                    orderDetailsViewModel.articleCount(orderDetails.articles),
                ),
                icon = R.drawable.ic_chevron_right_primary,
                iconSpacing = Dimensions.Spacing.SM_2,
                iconSize = Dimensions.Size.MD_3,
                onClick = { articlesNavigator.open() },
            )
        }
    }

    private fun startReorder() {
        // Hiding the reorder spinner before navigating leaves the button in its normal state if
        // the user comes back.
        hideReorderProgress()
        requestReorder(reorder = true)
    }

    private fun showReorderError() {
        hideReorderProgress()
        showErrorMessage(OrderDetailsStrings.order_details_reorder_error)
    }

    private fun showCancelError() {
        hideEditProgress()
        showErrorMessage(OrderDetailsStrings.order_details_modify_error)
        // Reloads with false after the error has been shown, so the screen reflects the order's
        // current modifiability.
        orderDetailsViewModel.reload(false)
    }

    private fun showReorderTimeoutDialog() {
        // Dismissing this dialog reloads the order through orderDetailsViewModel::reload.
        showTitleAndDescriptionDialog(
            OrderDetailsStrings.order_details_timeout_reservation_cancel_title,
            OrderDetailsStrings.order_details_timeout_reservation_cancel_description,
            orderDetailsViewModel::reload,
        )
    }

    private fun showModifyNotPossibleDialog() {
        // The edit spinner is hidden first, because this dialog ends a modify attempt started from
        // the edit button.
        hideEditProgress()
        AppDialog.showTitleAndDescription(
            context,
            OrderModifyNotificationStrings.modify_not_possible_title,
            OrderModifyNotificationStrings.modify_not_possible_message,
            AppDialog.ClickActions(getString(android.R.string.ok)),
        )
    }

    private fun showModifyDialog(confirmFlow: ConflictFlow) {
        // Each flow gets its own texts, a confirm action and hideEditProgress as the dismiss
        // action. Confirming MODIFY runs startModify again, while confirming REORDER calls
        // reorder(true).
        val builder = when (confirmFlow) {
            ConflictFlow.MODIFY -> ConflictDialog.Data(
                OrderDetailsStrings.order_details_modify_conflict_title,
                OrderDetailsStrings.order_details_modify_conflict_dismiss,
                OrderDetailsStrings.order_details_modify_conflict_confirm,
                OrderDetailsStrings.order_details_modify_conflict_description,
                orderDetailsViewModel::startModify,
                ::hideEditProgress,
            )
            ConflictFlow.REORDER -> ConflictDialog.Data(
                OrderDetailsStrings.order_details_reorder_conflict_title,
                OrderDetailsStrings.order_details_reorder_conflict_dismiss,
                OrderDetailsStrings.order_details_reorder_conflict_confirm,
                OrderDetailsStrings.order_details_reorder_conflict_description,
                {
                    orderDetailsViewModel.reorder(true)
                },
                ::hideEditProgress,
            )
        }
        ConflictDialog.show(requireContext(), builder)
    }

    /**
     * Support and invoice navigation both hide the edit spinner. Both build their arguments by
     * mapping an OrderReference taken from the order details.
     */
    private fun navigateToSupport(orderDetails: OrderDetails) {
        hideEditProgress()
        navArgs.orderModify.navigateToSupport(
            modifyArgumentsMapper.map(
                OrderReference.from(orderDetails),
            ),
        )
    }

    private fun navigateToInvoice(orderDetails: OrderDetails) {
        hideEditProgress()
        navArgs.orderModify.navigateToInvoice(
            modifyArgumentsMapper.map(
                OrderReference.from(orderDetails),
            ),
        )
    }

    private fun showTitleAndDescriptionDialog(
        titleResource: Int,
        descriptionResource: Int,
        onDismiss: () -> Unit = {},
    ) {
        // onDismiss is passed both as the second ClickActions argument and as the named onDismiss,
        // so the same callback fills both slots. By default it is a no-op.
        AppDialog.showTitleAndDescription(
            activity = context,
            title = getString(titleResource),
            description = getString(descriptionResource),
            clickActions = AppDialog.ClickActions(
                getString(R.string.dialog_order_timeout_ok_button),
                onDismiss,
                onDismiss = onDismiss,
            ),
        )
    }

    private companion object
}
