/*
 * Shows and edits a customer's invoice address, drawing its view models, tracking and other
 * helpers from the address component on first use. View-model state fills the form or switches
 * between the form, a loading skeleton and an error view, and business customers get the extra
 * company fields. Submitting clears every field error, builds a ShopCustomerAddress from the text
 * fields and passes it to the view model with the entry point. The view model's effects, its
 * validation errors and the checkout model's payment events then decide which dialog to show,
 * which button state to set and when to navigate back. onViewCreated must bind the view before any
 * observer is registered, because every handler reads binding.
 */
package de.mineto.app.address.invoice.form.view

import address.AddressId
import address.AddressOpenedFrom
import address.EmptyAddress
import address.RegistrationNumber
import address.ShopAddressResult
import address.TaxNumber
import app.ui.address.AddressConfirmDialogs
import app.ui.address.AddressSelectionDialog
import app.address.validation.clearErrors
import app.address.validation.textAsString
import app.address.navigation.AddressNavigation
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import com.google.android.material.textfield.TextInputLayout
import de.mineto.app.address.R
import app.validation.address.AddressValidationError
import de.mineto.app.address.databinding.FragmentShopCustomerAddressInvoiceBinding
import de.mineto.app.address.invoice.form.adapter.CountryAdapter
import invoiceaddress.InvoiceAddressViewModel
import checkout4.PaymentStatus
import checkout4.CheckoutSharedViewModel
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import de.mineto.app.style.R as StyleR
import de.mineto.app.style.composable.view.notification.NotificationBar
import de.mineto.app.style.composable.view.notification.NotificationType
import de.mineto.app.style.view.button.SubtitleButton
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import di.addressComponent
import dialog.ConfirmDialogFactory
import dialog.ConfirmDialogFactory.Configuration
import environment.EnvironmentUrls
import app.click.debounce.Gone
import app.click.debounce.Visible
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState
import app.click.debounce.collectSharedFlow
import app.click.debounce.collectStateFlow
import app.click.debounce.hideSoftKeyboard
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEventInView
import app.click.debounce.scaleDp
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import app.address.text.PhoneNumber
import address2.SalutationMapper
import resources.StringIds
import app.bootstrap.Bootstrap
import app.basket.tracking.InvoiceAddressTracking
import viewmodel.ViewModelProviderFactory
import qualifier.QualifierFactory

class InvoiceAddressFragment : FullScreenFragment(R.layout.fragment_shop_customer_address_invoice) {

    /**
     * Lazy, so the nav controller is looked up only on first use, once the fragment is attached to
     * a navigation host.
     */
    private val navigator by lazy {
        AppNavigator(this.findNavController())
    }

    private val scope = addressComponent()

    // Dependencies are resolved from the address component by key
    private val visibilityController by lazy {
        scope.context().resolve(Key.of(Bootstrap::class.java, null), false).value as Bootstrap
    }

    /**
     * Scoped to this fragment; the factory returns whatever the address component resolves under
     * the InvoiceAddressViewModel qualifier, and ViewModelProvider reuses that instance across
     * configuration changes.
     */
    private val addressViewModel: InvoiceAddressViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProviderFactory {
                scope.context().resolve(
                    Key.of(ViewModel::class.java, QualifierFactory.create(InvoiceAddressViewModel::class.java, null)),
                    false,
                ).value as ViewModel
            },
        )[InvoiceAddressViewModel::class.java]
    }

    private val salutationMapper: SalutationMapper by lazy {
        scope.context().resolve(Key.of(SalutationMapper::class.java, null), false).value as SalutationMapper
    }

    /**
     * scope.context() runs when the fragment is constructed, but the EnvironmentUrls lookup is
     * deferred until the first read, which happens in the e-invoice dialog's action button.
     */
    private val cartStore: EnvironmentUrls by scope.context().let { container ->
        lazy { container.resolve(Key.of(EnvironmentUrls::class.java, null), false).value as EnvironmentUrls }
    }
    /**
     * Scoped to the activity rather than the fragment, so the same CheckoutSharedViewModel
     * instance is shared with other screens of that activity; onActionTriggered writes to it and
     * onViewCreated collects its events.
     */
    private val checkoutViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory {
                scope.context().resolve(
                    Key.of(ViewModel::class.java, QualifierFactory.create(CheckoutSharedViewModel::class.java, null)),
                    false,
                ).value as ViewModel
            },
        )[CheckoutSharedViewModel::class.java]
    }

    /**
     * Read from the fragment arguments once; it decides where a saved address goes in
     * onActionTriggered and is sent along with every saveAddress call.
     */
    private val entryPoint by lazy {
        AddressNavigation.extractAddressOpenedFrom(arguments)
    }

    private val addressRepository by lazy {
        scope.context().resolve(Key.of(InvoiceAddressTracking::class.java, null), false).value as InvoiceAddressTracking
    }

    /**
     * Assigned in onViewCreated; every handler below reads it, so none of them may run before the
     * view is bound.
     */
    private var binding: FragmentShopCustomerAddressInvoiceBinding by autoCleared()

    /**
     * Built once and reused for the fragment's life. Confirming calls cancelOrderModify, and
     * declining leaves the screen.
     */
    private val errorDialog: AlertDialog by lazy {
        ConfirmDialogFactory.create(
            requireContext(),
            Configuration(
                onPositive = addressViewModel::cancelOrderModify,
                onNegative = navigator::navigateBack,
                messageId = R.string.generic_error_text,
                positiveButtonTextId = R.string.generic_error_try_again_button_title,
                negativeButtonTextId = R.string.cancel_order_change_decline_button_label,
            ),
        )
    }
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen = screenType

    /**
     * Recreated each time the supported-country list is emitted; onCountrySelected reads items
     * from whichever adapter is current.
     */
    private var countryAdapter by autoCleared<CountryAdapter>()

    /**
     * Lazy and kept on the fragment, so the same salutation adapter is reattached whenever the
     * drop-downs are set up again.
     */
    private val salutationAdapter by lazy {
        ArrayAdapter.createFromResource(
            requireContext(),
            StyleR.array.salutation_array,
            StyleR.layout.dropdown_menu_default,
        )
    }

    /**
     * Maps each validation error to its input layout and message; several fields share the generic
     * empty-field text, while salutation, names, zip code, company name and additional info have
     * their own messages.
     */
    private fun onValidationTriggered(error: AddressValidationError) = with(binding) {
        when (error) {
            AddressValidationError.InvalidSalutation.INSTANCE -> showFieldError(salutationLayout, getString(R.string.validation_error_select_salutation))
            AddressValidationError.InvalidFirstName.INSTANCE -> showFieldError(firstNameLayout, getString(R.string.validation_error_enter_first_name))
            AddressValidationError.InvalidLastName.INSTANCE -> showFieldError(lastNameLayout, getString(R.string.validation_error_enter_last_name))
            AddressValidationError.InvalidCountry.INSTANCE -> showFieldError(countryLayout, getString(R.string.validation_field_is_empty))
            AddressValidationError.InvalidStreet.INSTANCE -> showFieldError(streetLayout, getString(R.string.validation_field_is_empty))
            AddressValidationError.InvalidHouseNumber.INSTANCE -> showFieldError(houseNumberLayout, getString(R.string.validation_field_is_empty))
            AddressValidationError.InvalidZipcode.INSTANCE -> showFieldError(zipcodeLayout, getString(R.string.validation_error_incorrect_postal_code_format))
            AddressValidationError.InvalidCity.INSTANCE -> showFieldError(cityLayout, getString(R.string.validation_field_is_empty))
            AddressValidationError.InvalidPhoneNumber.INSTANCE -> showFieldError(phoneNumberLayout, getString(R.string.validation_field_is_empty))
            AddressValidationError.InvalidCompanyName.INSTANCE -> showFieldError(companyNameLayout, getString(R.string.validation_error_enter_company_name))
            AddressValidationError.InvalidAdditionalAddressInfo.INSTANCE -> showFieldError(additionalAddressInfoLayout, getString(R.string.validation_error_enter_additional_address_info))
            AddressValidationError.InvalidCompanyInfo.INSTANCE -> showFieldError(companyInfoLayout, getString(R.string.validation_field_is_empty))
            AddressValidationError.InvalidRegistrationNumber.INSTANCE -> showFieldError(registrationNumberLayout, getString(R.string.validation_field_is_empty))
            AddressValidationError.InvalidTaxNumber.INSTANCE -> showFieldError(taxNumberLayout, getString(R.string.validation_field_is_empty))
        }
    }

    /**
     * A null event or any other event type leaves the dialog as it is.
     */
    private fun onSideDrawerShowInfoDialogEvent(state: InvoiceAddressViewModel.InvoiceAddressDialogEvent?) {
        when (state) {
            InvoiceAddressViewModel.InvoiceAddressDialogEvent.HideEInvoiceDialog -> hideEInvoiceDialog()
            InvoiceAddressViewModel.InvoiceAddressDialogEvent.ShowEInvoiceDialog -> showEInvoiceInfoDialog()
            else -> Unit
        }
    }

    /**
     * Content refills the whole form from the loaded address and shows the form; the other states
     * only pick which of the three view groups is shown.
     */
    private fun onStateChanged(state: InvoiceAddressViewModel.InvoiceAddressState) =
        with(binding) {
            when (state) {
                is InvoiceAddressViewModel.InvoiceAddressState.Content -> {
                    // An address loaded during order modification opens the confirm dialog before
                    // the fields are filled.
                    if (state.isInOrderModify) {
                        showDialog()
                    }
                    state.address.let { address ->
                        salutationDropDown.apply {
                            // Passing false sets the drop-down text without filtering its
                            // suggestions; moving the cursor to text.length puts it at the end,
                            // for example at index 7 for a seven-character label.
                            setText(salutationMapper.toLabel(address.salutation), false)
                            setSelection(salutationDropDown.text.length)
                        }
                        firstNameEditText.setText(address.firstName)
                        lastNameEditText.setText(address.lastName)

                        companyNameEditText.setText(address.companyName)
                        companyInfoEditText.setText(address.companyInfo)

                        streetEditText.setText(address.street)
                        houseNumberEditText.setText(address.houseNumber)
                        additionalAddressInfoEditText.setText(address.additionalInfo)
                        zipcodeEditText.setText(address.zipCode)
                        cityEditText.setText(address.city)
                        countryDropDown.apply {
                            setText(address.country, false)
                            setSelection(countryDropDown.text.length)
                        }

                        // Missing tax, registration or phone values pass null, which leaves those
                        // fields empty.
                        taxNumberEditText.setText(address.taxNumber?.value)
                        registrationNumberEditText.setText(address.registrationNumber?.value)

                        phoneNumberEditText.setText(address.telephoneNumber?.value)

                        // Puts the submit button back in its idle state, ending any earlier
                        // Processing state.
                        subtitleButton.updateButtonState(SubtitleButton.Companion.State.Processed)
                    }
                    visibilityController.show(scrollView)
                }
                is InvoiceAddressViewModel.InvoiceAddressState.NewAddress -> {
                    countryDropDown.apply {
                        setText(state.defaultCountry, false)
                        setSelection(countryDropDown.text.length)
                    }
                    firstNameEditText.setText(state.firstName)
                    lastNameEditText.setText(state.lastName)

                    salutationDropDown.apply {
                        setText(salutationMapper.toLabel(state.salutation), false)
                        setSelection(salutationDropDown.text.length)
                    }
                    subtitleButton.updateButtonState(SubtitleButton.Companion.State.Processed)
                    visibilityController.show(scrollView)
                }
                InvoiceAddressViewModel.InvoiceAddressState.GeneralError -> {
                    visibilityController.show(networkErrorView)
                }
                InvoiceAddressViewModel.InvoiceAddressState.Loading -> visibilityController.show(skeletonProgressView)
                InvoiceAddressViewModel.InvoiceAddressState.NetworkError -> {
                    visibilityController.show(networkErrorView)
                }
            }
        }

    /**
     * Calling show only when the dialog is hidden keeps repeated Content states from reopening the
     * dialog that is already visible.
     */
    private fun showDialog() {
        val dialog = errorDialog
        if (!dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Draws the notification into the compose host each time the event arrives; closing it goes
     * back through the view model, and the action button opens the e-invoice info URL in the app's
     * web page view.
     */
    private fun showEInvoiceInfoDialog() =
        with(binding) {
            eInvoiceDialog.setContentWithAppTheme {
                val title = resources.getString(R.string.invoice_address_einvoice_title)
                val message = resources.getString(R.string.invoice_address_einvoice_message)
                val buttonText = resources.getString(R.string.invoice_address_einvoice_button_text)
                val infoStyle = NotificationType.INFO

                NotificationBar(
                    title,
                    message = message,
                    actionText = buttonText,
                    type = infoStyle,
                    onCloseButtonClick = { addressViewModel.dismissEInvoiceDialog() },
                    onActionButtonClick = {
                        navigator.openWebPage(resources, getString(StringIds.eInvoiceTitle), cartStore.eInvoiceInfoUrl, true)
                    },
                )
            }
            eInvoiceDialog.setVisibilityState(Visible)
        }

    private fun hideEInvoiceDialog() {
        binding.eInvoiceDialog.setVisibilityState(Gone)
    }

    /**
     * Clears the errors on all fourteen input layouts, the same set that onValidationTriggered can
     * mark, so that only errors from the current save attempt remain on screen.
     */
    private fun registerInputLayouts() {
        (
            listOf(
                binding.salutationLayout,
                binding.firstNameLayout,
                binding.lastNameLayout,
                binding.streetLayout,
                binding.companyNameLayout,
                binding.houseNumberLayout,
                binding.countryLayout,
                binding.zipcodeLayout,
                binding.cityLayout,
                binding.phoneNumberLayout,
                binding.companyInfoLayout,
                binding.taxNumberLayout,
                binding.registrationNumberLayout,
                binding.additionalAddressInfoLayout,
            )
        ).clearErrors()
    }

    /**
     * Removes the error icon, sets the message and focuses the form on the failed field, with the
     * keyboard hidden.
     */
    private fun showFieldError(
        inputLayout: TextInputLayout,
        errorMessage: String,
    ) = with(inputLayout) {
        setErrorIconDrawable(null)
        error = errorMessage
        sendAccessibilityEvent(8)
        // Scrolls to just above the field; for example, a layout whose top is 600 with scaleDp(48)
        // returning 144 scrolls to y 456.
        binding.scrollView.smoothScrollTo(0, top - requireContext().scaleDp(48))
        hideSoftKeyboard()
    }

    /**
     * The three groups that visibilityController is bound to; onStateChanged passes one of these
     * same views to show for each state.
     */
    private fun listViewGroups(binding: FragmentShopCustomerAddressInvoiceBinding) = listOf(
        binding.scrollView,
        binding.skeletonProgressView,
        binding.networkErrorView,
    )

    /**
     * Reads every field as text at submit time, whether visible or not, so hidden company fields
     * are sent with whatever they contain.
     */
    private fun submitAddress() {
        val address = ShopAddressResult.ShopCustomerAddress(
            id = addressViewModel.addressId?.let(::AddressId),
            version = addressViewModel.addressKey,
            addressType = ShopCustomerAddressType.INVOICE_ADDRESS,
            customerType = addressViewModel.customerTypeLiveData.value ?: LegacyCustomerType.PERSONAL,
            salutation = salutationMapper.parseSalutation(binding.salutationDropDown.textAsString()),
            firstName = binding.firstNameEditText.textAsString(),
            lastName = binding.lastNameEditText.textAsString(),
            street = binding.streetEditText.textAsString(),
            houseNumber = binding.houseNumberEditText.textAsString(),
            additionalInfo = binding.additionalAddressInfoEditText.textAsString(),
            zipCode = binding.zipcodeEditText.textAsString(),
            city = binding.cityEditText.textAsString(),
            telephoneNumber = PhoneNumber(binding.phoneNumberEditText.textAsString()),
            companyName = binding.companyNameEditText.textAsString(),
            companyInfo = binding.companyInfoEditText.textAsString(),
            taxNumber = TaxNumber(binding.taxNumberEditText.textAsString()),
            registrationNumber = RegistrationNumber(binding.registrationNumberEditText.textAsString()),
        ).apply {
            // Country is not a constructor argument, so it is assigned on the built object before
            // it is handed to the view model.
            country = binding.countryDropDown.textAsString()
        }
        addressViewModel.saveAddress(address, entryPoint)
    }

    /**
     * Writes the chosen country's name from the current adapter into the drop-down without
     * filtering; a null item clears the text.
     */
    private fun onCountrySelected(
        binding: FragmentShopCustomerAddressInvoiceBinding,
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        rowId: Long,
    ) = with(binding) {
        countryDropDown.setText(
            countryAdapter.getItem(position)?.name,
            false,
        )
    }

    private fun onNavigationClick(fragment: InvoiceAddressFragment, view: View) = with(fragment) {
        navigator.navigateBack()
    }

    private fun onNetworkRetry(fragment: InvoiceAddressFragment) = with(fragment) {
        addressViewModel.reloadAll()
    }

    /**
     * Errors are cleared before the save is started, so errors reported for this attempt are the
     * only ones shown; the tracking call runs after saveAddress is called, without waiting for a
     * result.
     */
    private fun onSubmitClicked(fragment: InvoiceAddressFragment) = with(fragment) {
        registerInputLayouts()
        submitAddress()
        addressRepository.trackSaveInvoiceAddress()
    }

    /**
     * Turns one view model effect into a dialog, a button state or navigation.
     */
    private fun onActionTriggered(event: InvoiceAddressViewModel.InvoiceAddressEffect) =
        when (event) {
            is InvoiceAddressViewModel.InvoiceAddressEffect.AddressSaved -> {
                when (entryPoint) {
                    // From checkout the saved id goes to the shared checkout model and the screen
                    // stays open; in this class only a Success event in onPatchCheckoutEvent
                    // navigates back afterwards.
                    AddressOpenedFrom.CHECKOUT -> checkoutViewModel.updateInvoiceAddress(event.addressId)
                    AddressOpenedFrom.SIDE_DRAWER -> {
                        (requireActivity() as? BaseNavActivity)?.showRetrySnackbar()
                        navigator.navigateBack()
                    }
                }
            }
            is InvoiceAddressViewModel.InvoiceAddressEffect.ConfirmAddress -> AddressConfirmDialogs.showAddressConfirmation(
                requireContext(),
                event.inputAddress,
                event.submitAnywayAction,
            )
            is InvoiceAddressViewModel.InvoiceAddressEffect.SuggestionFound -> AddressSelectionDialog.show(
                requireContext(),
                event.submitAction,
                event.suggestedAddress,
                event.userAddress,
            )
            is InvoiceAddressViewModel.InvoiceAddressEffect.SavingStarted -> binding.subtitleButton.updateButtonState(SubtitleButton.Companion.State.Processing)
            is InvoiceAddressViewModel.InvoiceAddressEffect.Reset -> binding.subtitleButton.updateButtonState(SubtitleButton.Companion.State.Processed)
            is InvoiceAddressViewModel.InvoiceAddressEffect.OrderModifyCancellationError -> navigator.navigateBack()
        }

    /**
     * Called for each customer-type emission; switching types updates the title and field
     * visibility both ways.
     */
    private fun setCustomerType(customerType: LegacyCustomerType) = with(binding) {
        when (customerType) {
            LegacyCustomerType.BUSINESS -> {
                toolbar.title = getString(R.string.invoice_address_title_business)
                // Business customers also fill in the company fields
                listOf(companyNameLayout, companyInfoLayout, taxNumberLayout, registrationNumberLayout)
                    .setVisibilityAll(Visible)
                // Only business customers whose arguments allow it ask the view model to open the
                // e-invoice dialog; the dialog then appears through the state flow.
                if (AddressNavigation.shouldShowEInvoiceInfo(arguments)) {
                    addressViewModel.launchEInvoiceDialog()
                }
            }
            else -> {
                toolbar.title = getString(R.string.invoice_address_title_personal)
                // The e-invoice dialog is hidden along with the company fields, so a switch to a
                // personal customer also removes an open notification.
                listOf(companyNameLayout, companyInfoLayout, taxNumberLayout, registrationNumberLayout, eInvoiceDialog)
                    .setVisibilityAll(Gone)
            }
        }
    }

    /**
     * Runs on each supported-country emission, replacing the country adapter and its click
     * listener; the salutation adapter is the same instance each time.
     */
    private fun setDropDowns(supportedCountries: List<EmptyAddress>) = with(binding) {
        salutationDropDown.setAdapter(salutationAdapter)
        countryAdapter = CountryAdapter(requireContext(), supportedCountries)
        countryDropDown.setAdapter(countryAdapter)
        countryDropDown.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, rowId ->
                onCountrySelected(this, parent, view, position, rowId)
            }
    }

    /**
     * Handles payment events from the shared checkout model: success leaves the screen, failure
     * and loading go to this fragment's view model, and an invalid payment is ignored.
     */
    private fun onPatchCheckoutEvent(patchEvent: PaymentStatus) =
        when (patchEvent) {
            PaymentStatus.Success -> {
                navigator.navigateBack()
            }
            is PaymentStatus.Failure -> {
                addressViewModel.postDialogError(patchEvent.status)
            }
            PaymentStatus.Loading -> {
                addressViewModel.postLoading()
            }
            PaymentStatus.InvalidPayment -> Unit
        }

    /**
     * Closes the order-modification dialog with the view so it does not stay on screen after the
     * view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        errorDialog.dismiss()
    }

    /**
     * Runs on every resume, so returning to this screen starts loading again and subscribes to the
     * basket again.
     */
    override fun onResume() {
        super.onResume()
        addressViewModel.startLoading()
        BaseNavActivity.navigateUpAction.invoke()
        addressRepository.subscribeToBasket()
    }

    /**
     * Binding comes first because the click listeners, the view-group binding and every observer
     * below read it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentShopCustomerAddressInvoiceBinding.bind(view)
        binding.apply {
            toolbar.setNavigationOnClickListener { onNavigationClick(this@InvoiceAddressFragment, it) }
            // Handing over the three view groups here lets later show calls switch between form,
            // skeleton and error view for this view's lifecycle.
            visibilityController.bind(viewLifecycleOwner) { listViewGroups(this) }
            subtitleButton.setDelayedOnClickListener { onSubmitClicked(this@InvoiceAddressFragment) }
            networkErrorView.setOnNetworkErrorAction {
                onNetworkRetry(this@InvoiceAddressFragment)
            }
        }
        // Ordinary state and data go through LiveData observers; one-off effects and validation
        // errors use event observers tied to the view, and the dialog state and checkout events
        // are collected as flows.
        observeLiveData(addressViewModel.state, ::onStateChanged)
        observeLiveData(addressViewModel.customerTypeLiveData, ::setCustomerType)
        observeLiveData(addressViewModel.supportedCountriesLiveData, ::setDropDowns)
        observeLiveEventInView(addressViewModel.effectLiveData, ::onActionTriggered)
        observeLiveEventInView(addressViewModel.validationErrorsLiveData, ::onValidationTriggered)
        collectStateFlow(addressViewModel.stateFlowAsState, ::onSideDrawerShowInfoDialogEvent)
        collectSharedFlow(checkoutViewModel.sharedEventFlow, ::onPatchCheckoutEvent)
    }

    companion object
}
