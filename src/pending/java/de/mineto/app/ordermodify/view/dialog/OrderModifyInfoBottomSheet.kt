/*
 * Bottom sheet that explains an order modification and lets the user either continue or go back.
 * The service type and order number are read lazily from the fragment arguments through
 * OrderModifyInfoContract, and the view model is resolved from the order-modify injection
 * component. Once the view exists, the title, description, button state and click listeners are
 * set up, and then the view model's events are observed. Confirming only asks the view model to
 * continue. The sheet closes with a true result when the view model emits Close, and with a false
 * result when the toolbar navigation is tapped.
 */
package de.mineto.app.ordermodify.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import contract.OrderModifyInfoContract
import de.mineto.app.mobile.ordermodify.R
import de.mineto.app.ordermodify.databinding.DialogOrderModifyBinding
import autoclear.autoCleared
import extensions.DefaultState
import extensions.applyState
import extensions.observe
import injection.orderModifyComponent
import navigation.OrderModifyNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import service.ServiceType
import viewmodel.OrderModifyInfoViewModel
import viewmodelfactory.LazyViewModelFactory
import viewmodelkey.viewModelKey

class OrderModifyInfoBottomSheet : BottomSheetDialogFragment() {

    /**
     * Held through autoCleared, so it is only usable between onCreateView and the view's
     * destruction.
     */
    private var binding: DialogOrderModifyBinding by autoCleared(this)

    private val injector by lazy { orderModifyComponent() }
    /**
     * Lazy, so the arguments are read on first use in the setup methods rather than at
     * construction, when they are not yet attached.
     */
    private val serviceType by lazy { OrderModifyInfoContract.serviceType(arguments) }
    private val orderNumber by lazy { OrderModifyInfoContract.orderNumber(arguments) }

    // Resolves the view model from the injector through a provider factory.
    @Suppress("UnsafeCast")
    private val viewModel by lazy {
        val component = injector
        ViewModelProvider(
            this,
            LazyViewModelFactory {
                val key = viewModelKey(OrderModifyInfoViewModel::class.java, null)
                // The factory lambda runs only when the fragment's ViewModelStore has no instance
                // yet, so the injected view model survives configuration changes.
                ComponentContext.resolve(
                    component.context(),
                    Key.of(Key.Companion, ViewModel::class.java, key, null, null, 12, null),
                    false,
                    null,
                    4,
                    null
                ).value as ViewModel
            }
        ).get(OrderModifyInfoViewModel::class.java)
    }

    private val navigator by lazy { OrderModifyNavigator(findNavController()) }

    /**
     * Forces the sheet fully open instead of leaving it in the default collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        (this as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DialogOrderModifyBinding.inflate(layoutInflater)
            .apply { binding = this }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Observation starts after the views are set up, so a Close event can always reach an
        // initialised sheet.
        observeViewModel()
    }

    private fun setupViews() {
        showTitle()
        setupDescription()
        setupLoading()
        setupListeners()
    }

    private fun setupListeners() {
        binding.run {
            tbPickupToolbar.setNavigationOnClickListener { onNavigationClick() }
            btContinueOrderModification.setOnClickListener { onConfirmClick() }
        }
    }

    private fun setupDescription() {
        binding.tvOrderModificationDescription.setText(
            when (serviceType) {
                // Both pickup variants share one description text.
                ServiceType.PICKUP_POI, ServiceType.PICKUP -> getString(R.string.order_modify_pickup_info_screen_description)
                ServiceType.DELIVERY -> getString(R.string.order_modify_delivery_info_screen_description)
                // An unknown service type throws during view setup instead of showing a fallback
                // text.
                ServiceType.UNKNOWN -> throw Exception(getString(R.string.unhandled_service_type_error_message))
            }
        )
    }

    private fun setupLoading() {
        applyState(binding.btContinueOrderModification, DefaultState)
    }

    @SuppressLint("StringFormatInvalid")
    private fun showTitle() {
        binding.tvModifyOrderNumber.text = getString(R.string.order_modify_info_screen_title, orderNumber)
    }

    private fun observeViewModel() {
        observe(this, viewModel.events()) {
            when (it) {
                OrderModifyInfoViewModel.Event.Close -> closeSheet()
            }
        }
    }

    private fun onNavigationClick() {
        // A false result tells the caller the user backed out without continuing.
        OrderModifyInfoContract.setResult(this, false)
        navigator.navigateBack()
    }

    private fun onConfirmClick() {
        // The sheet does not close here; it waits for the view model's Close event.
        viewModel.continueOrderModification()
    }

    private fun closeSheet() {
        // A true result is reported only on this path, so it marks a confirmed continuation.
        OrderModifyInfoContract.setResult(this, true)
        navigator.navigateBack()
    }
}
