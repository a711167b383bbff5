/*
 * Shows an invoice address form, fills it from a view model and sends the typed values back to
 * that view model when the user saves. onViewCreated binds the layout and subscribes to the view
 * model's state, customer type, supported countries, one-shot events, validation errors and
 * e-invoice info flow, each feeding one handler that updates the bound views. A save click clears
 * old field errors, reads every input into a CustomerAddress.Details and calls saveAddress. The
 * view model then answers through events (button state, dialogs, navigation) and validation errors
 * (per-field messages). The customer type decides whether the business-only fields and the
 * e-invoice box are shown.
 */
package de.mineto.app.address.invoice.view

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ArrayAdapter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputLayout

import de.mineto.app.address.R
import de.mineto.app.address.common.events.AddressValidationError
import de.mineto.app.address.databinding.FragmentShopCustomerAddressInvoiceBinding
import de.mineto.app.address.invoice.view.adapter.CountryAdapter
import de.mineto.app.address.invoice.viewmodel.InvoiceAddressViewModel
import de.mineto.app.address.invoice.viewmodel.InvoiceAddressViewModel.Event
import de.mineto.app.address.invoice.viewmodel.InvoiceAddressViewModel.State
import de.mineto.app.address.invoice.viewmodel.InvoiceAddressViewModel.StateFlow
import autoclear.autoCleared
import de.mineto.app.data.shop.address.model.CustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import de.mineto.app.style.composable.view.notification.NotificationBar
import de.mineto.app.style.composable.view.notification.NotificationType
import de.mineto.app.style.view.button.SubtitleButton
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.telnolix.animation.ShopAnimator

import addressdialogs.AddressErrorDialog
import addressdialogs.AddressHintDialog
import addressmodel.Country
import addressmodel.CustomerAddress
import addressmodel.normalizeRegistrationNumber
import addressmodel.normalizeTaxNumber
import args.InvoiceAddressArgs
import destinations.Destination
import dialogs.DialogFactory
import factory.InjectingViewModelFactory
import forms.clearErrors
import forms.dropDownText
import forms.inputText
import host.ShopHostActivity
import injection.createInvoiceAddressComponent
import viewmodelkey.viewModelKey
import mapper.SalutationMapper
import navhost.findNavController
import navigation.Navigator
import phone.normalizePhoneNumber
import service.AddressService
import tracking.InvoiceAddressTracking
import viewutils.GoneState
import viewutils.VisibleState
import viewutils.collectFlow
import viewutils.dpToPx
import viewutils.hideKeyboard
import viewutils.observeEvents
import viewutils.observeLiveData
import viewutils.setAllVisibilityState
import viewutils.setVisibilityState

class InvoiceAddressFragment : FullScreenFragment(R.layout.fragment_shop_customer_address_invoice) {

    companion object

    override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Built on first use, so findNavController is not called while the fragment is being
     * constructed.
     */
    private val navigator by lazy { Navigator(findNavController()) }

    /**
     * Created with the fragment and declared before every member that injects from it, because
     * Kotlin runs property initializers in order and addressService reads the component as soon as
     * it is initialized.
     */
    private val component = createInvoiceAddressComponent()

    // The view model is resolved from the component through the provider factory
    private val viewModel by lazy {
        // ViewModelProvider calls this factory only when it has no stored instance for this owner,
        // so an existing view model is reused rather than built again from the component.
        ViewModelProvider(this, InjectingViewModelFactory {
            component.injectNow<ViewModel>(viewModelKey(InvoiceAddressViewModel::class.java, null))
        }).get(InvoiceAddressViewModel::class.java)
    }
    private val addressService by component.inject<AddressService>()
    /**
     * Assigned in onViewCreated. Every handler below reaches the views only through this property.
     */
    private var binding by autoCleared<FragmentShopCustomerAddressInvoiceBinding>()
    private val trackingHelper by lazy { component.injectNow<InvoiceAddressTracking>() }

    /**
     * Replaced with a new adapter each time a supported-countries list arrives in setDropDowns.
     */
    private var countryAdapter by autoCleared<CountryAdapter>()

    /**
     * Created once per fragment instance from the salutation string array, then set on the
     * dropdown again on every setDropDowns call.
     */
    private val salutationAdapter by lazy {
        ArrayAdapter.createFromResource(
            requireContext(),
            de.mineto.app.style.R.array.salutation_array,
            de.mineto.app.style.R.layout.dropdown_menu_default
        )
    }

    private val salutationMapper by lazy { component.injectNow<SalutationMapper>() }

    /**
     * Built once and reused: the positive button hands control to the view model's
     * cancelOrderModifyCommand, and the negative button leaves the screen through the navigator.
     */
    private val infoDialog by lazy {
        DialogFactory.create(
            requireContext(),
            DialogFactory.DialogData(
                textRes = R.string.shop_address_order_modify_dialog_text,
                positiveButtonTextRes = R.string.shop_address_order_modify_dialog_positive,
                negativeButtonTextRes = R.string.shop_address_order_modify_dialog_negative,
                positiveAction = viewModel::cancelOrderModifyCommand,
                negativeAction = navigator::back
            )
        )
    }

    private val animator by lazy { component.injectNow<ShopAnimator>() }

    /**
     * Runs on every return to the foreground, so the view model reloads each time, and a fresh
     * state can refill the form and show the order-modify dialog again.
     */
    override fun onResume() {
        super.onResume()

        viewModel.refresh()
        ShopHostActivity.resumeCallback.invoke()
        trackingHelper.trackScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentShopCustomerAddressInvoiceBinding.bind(view)
        binding.run {
            toolbar.setNavigationOnClickListener { navigator.back() }
            // The three views given here are the ones onStateChanged later switches between with
            // showElementArray.
            animator.bind(viewLifecycleOwner) {
                listOf(contentView, loadingView, errorView)
            }
            // Errors are cleared before submitting, so only messages from the new validation round
            // stay visible. Tracking runs after saveAddress has been called.
            saveButton.setDelayedOnClickListener {
                clearFieldErrors()
                submitAddress()
                trackingHelper.trackSaveClick()
            }
            // A retry from the error view goes back to the view model, which answers through the
            // state observer below.
            errorView.setOnNetworkErrorAction { viewModel.retry() }
        }
        // Each observer sends one view model stream to one handler. These handlers are the only
        // places the form reacts to the view model.
        observeLiveData(viewModel.state, ::onStateChanged)
        observeLiveData(viewModel.customerType, ::setCustomerType)
        observeLiveData(viewModel.supportedCountries, ::setDropDowns)
        observeEvents(viewModel.events, ::onActionTriggered)
        observeEvents(viewModel.validationErrors, ::onValidationTriggered)
        // The e-invoice box is driven by this flow, not by the state LiveData, so it can appear or
        // hide without refilling the form.
        collectFlow(viewModel.eInvoiceInfoState, ::onSideDrawerShowInfoDialogEvent)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The dialog is tied to the view's context, so it is closed along with the view.
        infoDialog.dismiss()
    }

    /**
     * Collects the form into one details object. Customer type falls back to PERSONAL when the
     * LiveData holds no value yet. Only phone, registration and tax numbers are normalized; all
     * other fields are sent as typed.
     */
    private fun submitAddress() {
        val invoiceAddress = binding.let { b ->
            CustomerAddress.Details(
                id = viewModel.addressId,
                supplierId = viewModel.supplierId,
                addressType = ShopCustomerAddressType.INVOICE_ADDRESS,
                customerType = viewModel.customerType.value ?: CustomerType.PERSONAL,
                salutation = salutationMapper.toSalutation(b.salutationDropDown.dropDownText()),
                firstName = b.firstNameEditText.inputText(),
                lastName = b.lastNameEditText.inputText(),
                street = b.streetEditText.inputText(),
                houseNumber = b.houseNumberEditText.inputText(),
                zipCode = b.zipcodeEditText.inputText(),
                city = b.cityEditText.inputText(),
                phoneNumber = normalizePhoneNumber(b.phoneNumberEditText.inputText()),
                additionalAddressInfo = b.additionalAddressInfoEditText.inputText(),
                companyName = b.companyNameEditText.inputText(),
                companyInfo = b.companyInfoEditText.inputText(),
                registrationNumber = normalizeRegistrationNumber(b.registrationNumberEditText.inputText()),
                taxNumber = normalizeTaxNumber(b.taxNumberEditText.inputText())
            ).apply {
                // Country is assigned after the constructor call and takes the dropdown text, the
                // name written by the item click listener in setDropDowns or by a state update.
                country = b.countryDropDown.dropDownText()
            }
        }

        viewModel.saveAddress(invoiceAddress)
    }

    /**
     * Success fills every field, while Prefill fills only country, names and salutation. Both
     * reset the save button to Processed and show the content view. Error and loading states only
     * switch the visible view and leave field contents untouched.
     */
    private fun onStateChanged(state: State) {

        val status = SubtitleButton.Companion.State.Processed

        binding.run {
            when (state) {
                is State.Success -> {
                    // The dialog is shown before the fields are filled. showInfoDialog skips the
                    // call when the dialog is already open.
                    if (state.showOrderModifyDialog) {
                        showInfoDialog()
                    }

                    state.address.let { address ->
                        salutationDropDown.setText(salutationMapper.toText(address.salutation), false)
                        salutationDropDown.setSelection(salutationDropDown.length())
                        firstNameEditText.setText(address.firstName)
                        lastNameEditText.setText(address.lastName)
                        companyNameEditText.setText(address.companyName)
                        companyInfoEditText.setText(address.companyInfo)
                        streetEditText.setText(address.street)
                        houseNumberEditText.setText(address.houseNumber)
                        additionalAddressInfoEditText.setText(address.additionalAddressInfo)
                        zipcodeEditText.setText(address.zipCode)
                        cityEditText.setText(address.city)
                        countryDropDown.setText(address.country, false)
                        countryDropDown.setSelection(countryDropDown.length())
                        taxNumberEditText.setText(address.taxNumber)
                        registrationNumberEditText.setText(address.registrationNumber)
                        phoneNumberEditText.setText(address.phoneNumber)
                    }

                    saveButton.updateButtonState(status)
                    animator.showElementArray(contentView)
                }
                is State.Prefill -> {
                    countryDropDown.setText(state.country, false)
                    countryDropDown.setSelection(countryDropDown.length())
                    firstNameEditText.setText(state.firstName)
                    lastNameEditText.setText(state.lastName)
                    salutationDropDown.setText(salutationMapper.toText(state.salutation), false)
                    salutationDropDown.setSelection(salutationDropDown.length())

                    saveButton.updateButtonState(status)
                    animator.showElementArray(contentView)
                }
                // Network and generic errors both end on the same error view. Its retry action
                // comes from onViewCreated.
                State.NetworkError -> animator.showElementArray(errorView) // NETWORK ERROR
                State.Loading -> animator.showElementArray(loadingView)
                State.GenericError -> animator.showElementArray(errorView)
            }
        }
    }

    /**
     * Runs on every supported-countries emission, building a new CountryAdapter from that list. A
     * tapped item writes the country name as plain text without filtering, and submitAddress later
     * reads that text.
     */
    private fun setDropDowns(supportedCountries: List<Country>) {
        with(binding) {
            salutationDropDown.setAdapter(salutationAdapter)
            countryAdapter = CountryAdapter(requireContext(), supportedCountries)
            countryDropDown.setAdapter(countryAdapter)
            countryDropDown.setOnItemClickListener { _, _, position, _ ->
                countryDropDown.setText(countryAdapter.getItem(position)?.name, false)
            }
        }
    }

    /**
     * BUSINESS shows the four company fields and, when the screen arguments ask for it, requests
     * e-invoice info, whose answer arrives through eInvoiceInfoState. Any other type hides the
     * same four fields and also the e-invoice box.
     */
    private fun setCustomerType(customerType: CustomerType) {
        binding.run {
            when (customerType) {
                CustomerType.BUSINESS -> {
                    customerTypeTitle.text = getString(R.string.shop_address_customer_type_business)
                    setAllVisibilityState(
                        listOf(companyNameLayout, companyInfoLayout, taxNumberLayout, registrationNumberLayout),
                        VisibleState
                    )

                    // This is checked on every BUSINESS emission, so each one with the argument
                    // set triggers a new request.
                    if (InvoiceAddressArgs.isEInvoiceInfoRequested(arguments)) {
                        viewModel.requestEInvoiceInfo()
                    }
                }
                else -> {
                    customerTypeTitle.text = getString(R.string.shop_address_customer_type_personal)
                    setAllVisibilityState(
                        listOf(
                            companyNameLayout,
                            companyInfoLayout,
                            taxNumberLayout,
                            registrationNumberLayout,
                            eInvoiceDialog
                        ),
                        GoneState
                    )
                }
            }
        }
    }

    /**
     * SaveStarted and SaveFinished move the save button between Processing and Processed.
     * AddressSaved notifies the host only when the activity is a ShopHostActivity, because the
     * safe cast gives null otherwise and the call is skipped. It then navigates back.
     */
    private fun onActionTriggered(action: Event) {
        when (action) {
            is Event.SaveFinished -> binding.saveButton.updateButtonState(SubtitleButton.Companion.State.Processed)
            is Event.SaveStarted -> binding.saveButton.updateButtonState(SubtitleButton.Companion.State.Processing)
            is Event.AddressSaved -> {
                (requireActivity() as? ShopHostActivity)?.onAddressSaved()
                navigator.back()
            }
            is Event.ShowAddressHint -> {
                // The hint dialog gets the salutation already turned into display text by the
                // mapper, along with the address and the hint from the event.
                AddressHintDialog.show(
                    requireContext(),
                    salutationMapper.toText(action.address.salutation),
                    action.address,
                    action.hint
                )
            }
            is Event.ShowErrorDialog -> {
                AddressErrorDialog.show(
                    requireContext(),
                    action.title,
                    action.message,
                    action.code
                )
            }
            is Event.NavigateBack -> navigator.back()
        }
    }

    /**
     * Maps each validation error to its input layout and message, and several fields share the
     * generic message. Each error arriving calls showFieldError, so the scroll ends at the last
     * field handled.
     */
    private fun onValidationTriggered(error: AddressValidationError) {
        binding.run {
            when (error) {
                AddressValidationError.InvalidSalutation -> showFieldError(
                    salutationLayout,
                    getString(R.string.shop_address_salutation_error)
                )
                AddressValidationError.InvalidFirstName -> showFieldError(
                    firstNameLayout,
                    getString(R.string.shop_address_first_name_error)
                )
                AddressValidationError.InvalidLastName -> showFieldError(
                    lastNameLayout,
                    getString(R.string.shop_address_last_name_error)
                )
                AddressValidationError.InvalidCountry -> showFieldError(
                    countryLayout,
                    getString(R.string.shop_address_generic_error)
                )
                AddressValidationError.InvalidStreet -> showFieldError(
                    streetLayout,
                    getString(R.string.shop_address_generic_error)
                )
                AddressValidationError.InvalidHouseNumber -> showFieldError(
                    houseNumberLayout,
                    getString(R.string.shop_address_generic_error)
                )
                AddressValidationError.InvalidZipCode -> showFieldError(
                    zipcodeLayout,
                    getString(R.string.shop_address_zip_code_error)
                )
                AddressValidationError.InvalidCity -> showFieldError(
                    cityLayout,
                    getString(R.string.shop_address_generic_error)
                )
                AddressValidationError.InvalidPhoneNumber -> showFieldError(
                    phoneNumberLayout,
                    getString(R.string.shop_address_generic_error)
                )
                AddressValidationError.InvalidCompanyName -> showFieldError(
                    companyNameLayout,
                    getString(R.string.shop_address_company_name_error)
                )
                AddressValidationError.InvalidAdditionalAddressInfo -> showFieldError(
                    additionalAddressInfoLayout,
                    getString(R.string.shop_address_additional_info_wrong_characters_error)
                )
                AddressValidationError.InvalidCompanyInfo -> showFieldError(
                    companyInfoLayout,
                    getString(R.string.shop_address_generic_error)
                )
                AddressValidationError.InvalidRegistrationNumber -> showFieldError(
                    registrationNumberLayout,
                    getString(R.string.shop_address_generic_error)
                )
                AddressValidationError.InvalidTaxNumber -> showFieldError(
                    taxNumberLayout,
                    getString(R.string.shop_address_generic_error)
                )
            }
        }
    }

    /**
     * Removing the error icon leaves only the text under the field. The focused accessibility
     * event lets a screen reader pick up the field with its error. The scroll puts the field a
     * fixed offset below the top, for example top 600 with dpToPx(48) giving 96 scrolls to 504.
     * The keyboard is hidden so it does not cover the message.
     */
    private fun showFieldError(
        inputLayout: TextInputLayout,
        errorMessage: String
    ) {
        inputLayout.run {
            errorIconDrawable = null
            error = errorMessage
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        binding.contentView.smoothScrollTo(0, inputLayout.top - requireContext().dpToPx(48))
        hideKeyboard()
    }

    private fun clearFieldErrors() {
        // Only these layouts are cleared.
        val inputLayouts: List<TextInputLayout?> = binding.let {
            listOf(
                it.salutationLayout,
                it.firstNameLayout,
                it.lastNameLayout,
                it.streetLayout,
                it.companyNameLayout,
                it.houseNumberLayout,
                it.countryLayout,
                it.zipcodeLayout,
                it.cityLayout,
                it.phoneNumberLayout,
                it.companyInfoLayout,
                it.additionalAddressInfoLayout,
                it.registrationNumberLayout,
                it.taxNumberLayout
            )
        }
        clearErrors(inputLayouts)
    }

    /**
     * Success states can arrive again on each onResume refresh, so this guard keeps the same
     * dialog from being shown while it is already open.
     */
    private fun showInfoDialog() {
        if (!infoDialog.isShowing) {
            infoDialog.show()
        }
    }

    /**
     * A null value matches neither branch and leaves the e-invoice box as it is.
     */
    private fun onSideDrawerShowInfoDialogEvent(contactInvoiceState: StateFlow?) {
        when (contactInvoiceState) {
            StateFlow.ShowEInvoiceInfo -> showEInvoiceInfoDialog()
            StateFlow.HideEInvoiceInfo -> hideEInvoiceBox()
        }
    }

    private fun showEInvoiceInfoDialog() {
        binding.run {
            // Sets a composable NotificationBar inside the view. Closing it goes back to the view
            // model, and the link opens a web view with the URL from the address service.
            eInvoiceDialog.setContent {
                NotificationBar(
                    title = resources.getString(R.string.shop_address_e_invoice_dialog_title),
                    message = resources.getString(R.string.shop_address_e_invoice_dialog_text),
                    linkText = resources.getString(R.string.shop_address_e_invoice_dialog_link),
                    notificationType = NotificationType.INFO,
                    onCloseClick = { viewModel.closeEInvoiceInfo() },
                    onLinkClick = {
                        navigator.openWebView(
                            resources,
                            Destination.E_INVOICE_INFO,
                            addressService.getEInvoiceInfoUrl(),
                            true
                        )
                    }
                )
            }

            // Content is set first and the box made visible afterwards. hideEInvoiceBox only hides
            // it and leaves the content in place for the next show.
            setVisibilityState(eInvoiceDialog, VisibleState)
        }
    }

    private fun hideEInvoiceBox() {
        setVisibilityState(binding.eInvoiceDialog, GoneState)
    }

}
