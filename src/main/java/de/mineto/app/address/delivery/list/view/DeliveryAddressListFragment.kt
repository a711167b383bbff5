/*
 * Shows the customer's delivery addresses and lets them edit, delete, set a default, add one or
 * confirm. onViewCreated binds the layout, opens the view model with the navigation arguments and
 * wires every control before it starts observing. View-model state picks which of three registered
 * views the renderer shows, or jumps to the address editor when there are no addresses. One-off
 * navigation events lead to the editor or back. onResume asks the view model to reload each time
 * the screen returns.
 */
package de.mineto.app.address.delivery.list.view

import app.navigation.main.BaseNavActivity
import adapter.ReducerStore
import app.address.navigation.AddressNavigation
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autoclear.autoCleared
import de.mineto.app.address.databinding.FragmentShopDeliveryAddressListBinding
import de.mineto.app.address.delivery.list.viewmodel.DeliveryAddressListViewModel
import de.mineto.app.address.delivery.list.viewmodel.DeliveryAddressListViewModel.Event
import de.mineto.app.address.delivery.list.viewmodel.DeliveryAddressListViewModel.State
import address.AddressOpenedFrom
import address.ShopAddressResult.ShopCustomerAddress
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di19.DiModules
import dialog.ConfirmDialogFactory
import app.click.debounce.collectStateFlow
import app.click.debounce.observeLiveEventInView
import app.click.debounce.setDebouncedClick
import app.navigation3.AppNavigator
import app.resources.ids.LayoutIds
import resources.StringResources
import checkout2.CheckoutShippingTracker
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory
import app.bootstrap.Bootstrap

class DeliveryAddressListFragment : FullScreenFragment(LayoutIds.fragment_shop_delivery_address_list) {

    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Lazy because findNavController needs the fragment attached to its navigation host, so it
     * must not run at construction.
     */
    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }

    /**
     * The lazy properties below resolve from this module only on first access.
     */
    private val scope = DiModules.appModule
    private val stateRenderer: Bootstrap by lazy { scope.injectNow<Bootstrap>() }
    private val adapter: ReducerStore by lazy { scope.injectNow<ReducerStore>() }

    private val trackingHelper: CheckoutShippingTracker by lazy { scope.injectNow<CheckoutShippingTracker>() }
    /**
     * ViewModelProvider keeps one instance per fragment across configuration changes. The factory
     * lambda only builds it through DI, keyed by a qualifier made from the class.
     */
    private val viewModel: DeliveryAddressListViewModel by lazy {
        val component = scope
        ViewModelProvider(this, ViewModelProviderFactory {
            component.injectNow<ViewModel>(QualifierFactory.create(DeliveryAddressListViewModel::class.java, null))
        }).get(DeliveryAddressListViewModel::class.java)
    }
    /**
     * Read from the fragment arguments once and reused for every navigation to the editor.
     */
    private val navArgs: AddressOpenedFrom by lazy {
        AddressNavigation.extractAddressOpenedFrom(arguments)
    }

    /**
     * Assigned in onViewCreated before any observer is registered, so onStateChanged can always
     * read it.
     */
    private var binding: FragmentShopDeliveryAddressListBinding by autoCleared()

    /**
     * Runs after onViewCreated, so open() has already received navArgs before this reload.
     * Returning from the editor therefore refreshes the list.
     */
    override fun onResume() {
        super.onResume()
        viewModel.retryLoad()
        BaseNavActivity.startTabAction.invoke()
        trackingHelper.openAddressSelection()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentShopDeliveryAddressListBinding.bind(view)

        viewModel.open(navArgs)

        val b = binding

        b.toolbar.setNavigationOnClickListener { navigator.navigateBack() }

        // Registers the skeleton, error and content views with the renderer for the view's
        // lifetime. Each state later passes one of them to show().
        stateRenderer.bind(viewLifecycleOwner) {
            listOf(
                b.skeletonProgressView,
                b.loadingErrorView,
                b.includedHeader.root
            )
        }

        b.loadingErrorView.setOnLoadingErrorAction { viewModel.retryLoad() }
        with(b.includedHeader.recyclerView) {
            // Without an animator, resubmitted lists replace their rows with no change animation.
            itemAnimator = null
            // The qualified name is needed because inside with() a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@DeliveryAddressListFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            // Selecting a row opens the editor with that address's id. Delete goes through a
            // confirmation dialog first, and the default action goes straight to the view model.
            this@DeliveryAddressListFragment.adapter.setCallbacks(
                ReducerStore.Callbacks(
                    selectAddressAction = {
                        navigator.aboutPage.navigateToDeliveryAddress(
                            isFirstAddress = viewModel.isNoAddresses(),
                            addressOpenedFrom = navArgs,
                            deliveryAddressId = it.id?.value,
                        )
                    },
                    deleteAddressAction = ::showRemoveAddressConfirmationDialog,
                    setAddressAsDefaultAction = viewModel::selectAddress
                )
            )
        }

        b.includedHeader.addAddressButton.setOnClickListener {
            viewModel.createNewAddress()
        }

        // Debounced so quick repeated taps don't start several invoice-address loads.
        b.includedHeader.confirmButton.setDebouncedClick { viewModel.loadInvoiceAddress() }

        observeViewModel()
    }

    /**
     * Called last so the first emitted state lands on views that are already wired.
     */
    private fun observeViewModel() {
        collectStateFlow(viewModel.state, ::onStateChanged)
        observeLiveEventInView(viewModel.navigation, ::onEvent)
    }

    private fun onEvent(event: Event) {
        when (event) {
            Event.CreateNewAddress -> navigator.aboutPage.navigateToDeliveryAddress(
                isFirstAddress = viewModel.isNoAddresses(),
                addressOpenedFrom = navArgs
            )

            is Event.OrderModifyCancellationError -> navigator.navigateBack()

            is Event.DidAddressAction -> handleCloseEvent(event)
        }
    }

    /**
     * The error snackbar appears only for a selected address and only if the host is a
     * BaseNavActivity. Navigation back happens in every case.
     */
    private fun handleCloseEvent(event: Event.DidAddressAction) {
        if (event.isAddressSelected) {
            (requireActivity() as? BaseNavActivity)?.showErrorSnackbar()
        }

        navigator.navigateBack()
    }

    private fun onStateChanged(state: State) {
        val b = binding
        when (state) {
            is State.Content -> {
                // The dialog appears on every Content state carrying this flag, and the list is
                // still rendered behind it. Positive cancels the order modification, and negative
                // leaves the screen.
                if (state.isInOrderModify) {
                    ConfirmDialogFactory.show(
                        requireContext(),
                        ConfirmDialogFactory.Configuration(
                            messageId = StringResources.order_modify_dialog_message,
                            positiveButtonTextId = StringResources.order_modify_dialog_positive,
                            negativeButtonTextId = StringResources.order_modify_dialog_negative,
                            onPositive = viewModel::cancelOrderModifyCommand,
                            onNegative = navigator::navigateBack,
                        )
                    )
                }
                stateRenderer.show(b.includedHeader.root)
                adapter.submit(state.addresses)
                // Checked while no address is marked as default
                b.includedHeader.defaultCheckbox.isChecked = state.addresses.none {
                    it.isDefault
                }
            }

            is State.Error -> stateRenderer.show(b.loadingErrorView)
            is State.Loading -> stateRenderer.show(b.skeletonProgressView)
            is State.NoAddressAdded -> {
                // Leaving no list to show, the screen goes straight to the editor. isFirstAddress
                // comes from the view model.
                navigator.aboutPage.navigateToDeliveryAddress(
                    isFirstAddress = viewModel.isNoAddresses(),
                    addressOpenedFrom = navArgs
                )
            }
        }
    }

    /**
     * The message joins three formatted pairs: first and last name, street and house number, zip
     * code and city. Only the positive button deletes; the negative one has no action attached.
     */
    private fun showRemoveAddressConfirmationDialog(address: ShopCustomerAddress) {
        val message = getString(
            StringResources.remove_address_dialog_message,
            getString(StringResources.address_line_format, address.firstName, address.lastName),
            getString(StringResources.address_line_format, address.street, address.houseNumber),
            getString(StringResources.address_line_format, address.zipCode, address.city)
        )
        AppDialog.showVerticalActionButtonsDialog(
            hostView = requireView(),
            title = getString(StringResources.remove_address_dialog_title),
            description = message,
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = getString(StringResources.remove_address_dialog_confirm),
                onPositiveClickAction = { viewModel.deleteAddress(address) },
                onNegativeClickText = getString(StringResources.remove_address_dialog_cancel)
            )
        )
    }
}
