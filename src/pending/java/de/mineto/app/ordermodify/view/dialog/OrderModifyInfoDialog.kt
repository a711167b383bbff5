/*
 * A dialog that asks the user to confirm turning on order modification for an order passed in the
 * fragment arguments. onViewCreated binds the layout, fills the title and a service-specific
 * description, wires the two buttons, then starts observing the view model. The modify button
 * calls enableOrderModify; a Loading event swaps the button for a spinner, an Error event closes
 * the dialog with a toast, and an Enabled state moves on to the order modify screen.
 */
package de.mineto.app.ordermodify.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

import args.OrderDetailsArgs

import autoclear.autoCleared

import de.mineto.app.data.shop.orders.model.OrderDetails
import de.mineto.app.data.shop.orders.model.OrderModifyState
import de.mineto.app.mobile.ordermodify.R
import de.mineto.app.ordermodify.OrderModifyViewModel
import de.mineto.app.ordermodify.databinding.DialogOrderModifyBinding
import de.mineto.app.style.R as StyleR

import de.mineto.app.ordermodify.view.dialog.TallaTecProvider

import extensions.ViewGone
import extensions.ViewVisible
import extensions.observeEvent
import extensions.observeState
import extensions.setVisibility
import extensions.setVisibilityAll
import app.click.debounce.showToast

import formatting.OrderNumberFormatter

import navigation.Navigator

import routing.navigate

import service.ServiceType

import viewmodel.viewModel

internal class OrderModifyInfoDialog : DialogFragment(R.layout.dialog_order_modify) {
    private val navigator by lazy { Navigator(findNavController()) }
    private val katana by lazy { TallaTecProvider.module() }
    private val viewModel by lazy { katana.viewModel<OrderModifyViewModel>(this) }
    private var binding by autoCleared<DialogOrderModifyBinding>(this)
    /**
     * Parsed on first use, which is the title update in initViews; it throws if the arguments hold
     * no order details, and serviceType and formattedOrderNumber fail with it.
     */
    private val orderDetails by lazy { requireOrderDetails() }
    private val serviceType by lazy { orderDetails.serviceType }
    private val formattedOrderNumber by lazy { OrderNumberFormatter.format(orderDetails.shopOrderId.orderNumber) }

    private fun bindEnabledViews() = with(binding) {
        setVisibilityAll(listOf(orderModifyButton, shouldNotShowAgainCheckBox), ViewVisible)
    }

    private fun setupListeners() = with(binding) {
        topAppBar.setNavigationOnClickListener { navigator.back() }
        // The flag tells whether the info dialog should be shown again next time
        orderModifyButton.setOnClickListener { viewModel.enableOrderModify(orderDetails, !shouldNotShowAgainCheckBox.isChecked) }
    }

    private fun initViews() = with(binding) {
        updateTitle()
        updateDescription()
        bindEnabledViews()
        setupListeners()
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateTitle() {
        binding.title.text = getString(R.string.order_modify_info_screen_title, formattedOrderNumber)
    }

    private fun updateDescription() {
        // Pickup and pickup-at-POI share one text, and delivery gets its own.
        binding.description.text = when(serviceType) {
            ServiceType.PICKUP, ServiceType.PICKUP_POI -> getString(R.string.order_modify_pickup_info_screen_description)
            ServiceType.DELIVERY -> getString(R.string.order_modify_delivery_info_screen_description)
            // UNKNOWN has no description, so view setup stops with an exception. As a when
            // expression without an else branch, it must cover every ServiceType value to compile.
            ServiceType.UNKNOWN -> throw Exception(getString(R.string.unhandled_service_type_error_message))
        }
    }

    private fun requireOrderDetails(): OrderDetails {
        return OrderDetailsArgs.parse(arguments)
            ?: throw Exception(getString(R.string.missing_shop_order_details_argument_error))
    }

    /**
     * hideLoading and showLoading mirror each other, so after either call only one of the spinner
     * and the modify button is visible.
     */
    private fun hideLoading() = with(binding) {
        setVisibility(loading, ViewGone)
        setVisibility(orderModifyButton, ViewVisible)
    }

    private fun showLoading() = with(binding) {
        setVisibility(loading, ViewVisible)
        setVisibility(orderModifyButton, ViewGone)
    }

    private fun showError() {
        // Hides the spinner, closes the dialog, then shows the toast.
        hideLoading()
        navigator.back()
        showToast(R.string.enable_order_modify_error)
    }

    private fun observeViewModel() {
        observeState(viewModel.state, ::onStateChanged)
        observeEvent(viewModel.event, ::onEventFired)
    }

    private fun onStateChanged(state: OrderModifyState) {
        // Any other state is ignored; only Enabled leads forward, and the spinner is hidden before
        // navigating.
        if (state is OrderModifyState.Enabled) {
            hideLoading()
            navigator.toOrderModify().navigate()
        }
    }

    private fun onEventFired(event: OrderModifyViewModel.Event) {
        when(event) {
            is OrderModifyViewModel.Event.Loading -> showLoading()
            is OrderModifyViewModel.Event.Error -> showError()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before initViews because every helper reads binding.
        binding = DialogOrderModifyBinding.bind(view)
        initViews()
        // Observation starts only after the views are set up, so state and event handlers work on
        // filled, bound views.
        observeViewModel()
    }

    override fun getTheme(): Int = StyleR.style.App_Theme_Translucent
}
