/*
 * Lists the customer's delivery addresses and lets the user edit, delete or select one, driven by
 * a view model's state and one-shot events. The animator, adapter, session and view model are all
 * resolved lazily from one component created when the fragment is constructed, so each is looked
 * up on first use. onViewCreated binds the layout, wires listeners and only then starts observing.
 * onResume reloads the view model and refreshes the session every time the screen comes back.
 * State picks which of the loading, error or content views is visible, while events navigate back
 * or to the address form.
 */
package de.mineto.app.address.delivery.addresslist.view

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import adapter.DeliveryAddressAdapter

import de.mineto.app.R
import de.mineto.app.address.databinding.FragmentShopDeliveryAddressListBinding
import de.mineto.app.address.delivery.addresslist.viewmodel.DeliveryAddressListViewModel
import autoclear.autoCleared
import address.ShopAddressResult.ShopCustomerAddress
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.telnolix.animation.ShopAnimator

import di.createAddressComponent

import dialogs.DialogHelper

import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEvent
import app.click.debounce.setDebouncedClick

import host.AddressHost

import androidx.navigation.fragment.findNavController

import navigation.Navigator

import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key

import session.ShopSession

import viewmodel.ViewModelProviderFactory as ViewModelFactory

import org.rewedigital.katana.androidx.viewmodel.viewModelName

internal class DeliveryAddressListFragment : FullScreenFragment(R.layout.fragment_shop_delivery_address_list) {
    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    private val navigator by lazy { Navigator(findNavController()) }
    /**
     * Created eagerly at construction; every lazy lookup below resolves from this same context, so
     * they share one scope.
     */
    private val scope = createAddressComponent()
    private val shopAnimator by lazy {
        ComponentContext.resolve(scope.context(), Key.of(ShopAnimator::class.java, null)).value as ShopAnimator
    }
    private val adapter by lazy {
        ComponentContext.resolve(scope.context(), Key.of(DeliveryAddressAdapter::class.java, null)).value as DeliveryAddressAdapter
    }
    private val shopSession by lazy {
        ComponentContext.resolve(scope.context(), Key.of(ShopSession::class.java, null)).value as ShopSession
    }
    /**
     * ViewModelProvider calls the factory only when no DeliveryAddressListViewModel is stored for
     * this fragment yet, so the component lookup does not repeat on configuration changes.
     */
    private val viewModel by lazy {
        // The view model instance itself is resolved from the component under its key
        ViewModelProvider(this, ViewModelFactory {
            ComponentContext.resolve(
                scope.context(),
                Key.of(ViewModel::class.java, viewModelName(DeliveryAddressListViewModel::class.java, null))
            ).value as ViewModel
        }).get(DeliveryAddressListViewModel::class.java)
    }
    /**
     * Assigned in onViewCreated; it must not be read before that assignment.
     */
    private var binding: FragmentShopDeliveryAddressListBinding by autoCleared()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentShopDeliveryAddressListBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { navigator.back() }
        // Supplies the three views the animator switches among; onStateChanged later picks one of
        // them through showElementArray.
        shopAnimator.bind(viewLifecycleOwner) { listOf(binding.loadingView, binding.errorView, binding.contentView.root) }

        binding.errorView.setOnLoadingErrorAction { viewModel.loadContent() }

        binding.contentView.recyclerView.apply {
            // With no item animator, lists handed to setAddresses appear without change
            // animations.
            itemAnimator = null
            adapter = this@DeliveryAddressListFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // A row click opens the form for that address id, carrying the checkout flag. Delete first
        // asks for confirmation, while select goes straight to the view model.
        adapter.setListeners(
            DeliveryAddressAdapter.Listeners(
                clickedListener = { navigator.addresses().navigateToDeliveryAddressForm(viewModel.isCheckout(), it.id) },
                onDeleteAddressClicked = this::showRemoveAddressConfirmationDialog,
                onSelectAddressClicked = viewModel::selectAddress
            )
        )
        binding.contentView.actionButton.setOnClickListener { viewModel.onActionClicked() }

        binding.contentView.selectionView.setDebouncedClick { viewModel.onSelectionClicked() }

        // Observers are registered last, so a state delivered at once finds the adapter, listeners
        // and animator already set up.
        observeLiveData(viewModel.state, this::onStateChanged)
        observeLiveEvent(viewModel.events(), this::onEventTriggered)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the address form, so changes made there
        // reach the list.
        viewModel.reload()
        AddressHost.resumeAction().invoke()
        shopSession.refresh()
    }

    private fun onStateChanged(state: DeliveryAddressListViewModel.State) {
        when (state) {
            is DeliveryAddressListViewModel.State.Content -> {
                // Shown each time a Content state carries the flag. Confirming calls
                // cancelOrderModifyCommand, and dismissing leaves the screen.
                if (state.showOrderModifyDialog) {
                    DialogHelper.show(
                        requireContext(),
                        DialogHelper.Config(
                            titleRes = R.string.order_modify_dialog_title,
                            messageRes = R.string.order_modify_dialog_message,
                            confirmRes = R.string.order_modify_dialog_confirm,
                            onConfirm = viewModel::cancelOrderModifyCommand,
                            onDismiss = navigator::back
                        )
                    )
                }

                shopAnimator.showElementArray(binding.contentView.root)
                adapter.setAddresses(state.addresses)
                // The checkbox is checked exactly when no address is selected. For example, three
                // unselected addresses give true, one selected gives false, and an empty list also
                // gives true.
                val noneSelected = state.addresses.none { it.isSelected }
                binding.contentView.checkBox.isChecked = noneSelected
            }
            is DeliveryAddressListViewModel.State.Error -> shopAnimator.showElementArray(binding.errorView)
            DeliveryAddressListViewModel.State.Loading -> shopAnimator.showElementArray(binding.loadingView)
            // An empty result skips the list and opens the form for a new address, with no id
            // passed.
            DeliveryAddressListViewModel.State.Empty ->
                navigator.addresses().navigateToDeliveryAddressForm(viewModel.isCheckout())
        }
    }

    private fun onEventTriggered(event: DeliveryAddressListViewModel.Event) {
        when (event) {
            DeliveryAddressListViewModel.Event.OpenAddressForm ->
                navigator.addresses().navigateToDeliveryAddressForm(viewModel.isCheckout())
            is DeliveryAddressListViewModel.Event.Close -> navigator.back()
            is DeliveryAddressListViewModel.Event.AddressSelected -> {
                // The activity is notified only if it is an AddressHost and a reload is required;
                // in every case the screen then closes.
                if (event.reloadRequired) {
                    (requireActivity() as? AddressHost)?.onAddressChanged()
                }
                navigator.back()
            }
        }
    }

    private fun showRemoveAddressConfirmationDialog(address: ShopCustomerAddress) {
        // Each line joins two fields with the same format, and the three lines then fill the
        // dialog message.
        val name = getString(R.string.shop_address_line_format, address.firstName, address.lastName)
        val streetAndHouseNumber = getString(R.string.shop_address_line_format, address.street, address.houseNumber)
        val zipCodeAndCity = getString(R.string.shop_address_line_format, address.zipCode, address.city)
        val addressString = getString(R.string.remove_address_confirmation_dialog_message, name, streetAndHouseNumber, zipCodeAndCity)

        // Confirming removes the address through the view model; the cancel button only supplies
        // its text.
        AppDialog.showVerticalActionButtonsDialog(
            hostView = requireView(),
            title = getString(R.string.remove_address_confirmation_dialog_title),
            description = addressString,
            AppDialog.ClickActions(
                getString(R.string.remove_address_confirmation_dialog_confirm),
                { viewModel.removeAddress(address) },
                onNegativeClickText = getString(R.string.remove_address_confirmation_dialog_cancel)
            )
        )
    }
}
