/*
 * Hosts the delivery address form: the fragment resolves its animator, mapper, repository and view
 * model from one component built from its arguments, shows view model state in the form fields,
 * and turns view model events into button states, dialogs, snackbars and retry indicators. Views
 * and observers are set up in onViewCreated before load is called, so state produced by loading
 * already has a subscriber. A save click clears old field errors, builds an address from the field
 * texts, passes it to save and then invalidates the repository. Back press, the toolbar navigation
 * icon and the CloseScreen event all leave through navigateBack with the view model's
 * navigationResult.
 */
package de.mineto.app.address.delivery.addressform.view

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import de.mineto.app.address.R
import de.mineto.app.address.common.customview.ShopAddressAutoFillTextView
import de.mineto.app.address.common.events.AddressValidationError
import de.mineto.app.address.databinding.FragmentShopCustomerAddressDeliveryBinding
import de.mineto.app.address.delivery.addressform.viewmodel.DeliveryAddressViewModel
import de.mineto.app.address.delivery.addressform.viewmodel.DeliveryAddressViewModel.Event
import de.mineto.app.address.delivery.addressform.viewmodel.DeliveryAddressViewModel.State
import de.mineto.app.core.lifecycle.AutoClearedValueFactory
import de.mineto.app.data.shop.address.model.CustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import de.mineto.app.style.view.button.SubtitleButton
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.telnolix.animation.ShopAnimator
import di.DeliveryAddressComponent
import dialog.AddressDialog
import dialog.AddressSnackbar
import app.click.debounce.Gone
import extensions.Keyboard
import extensions.LifecycleObservers
import extensions.ViewVisibility
import app.click.debounce.Visible
import factory.InjectingViewModelFactory
import formmode.AddressFormArgs
import host.ShopActivityHost
import logging.AppLogger
import mapper.AddressMapper
import model.AddressModels
import naming.ViewModelNames
import navigation.FragmentNavigation
import org.rewedigital.katana.Key
import phone.PhoneNumberNormalizer
import repository.ShopRepository
import routing.AddressRouter
import validation.FieldErrors

/**
 * Fragment showing the delivery address form.
 */
class DeliveryAddressFragment : FullScreenFragment(R.layout.fragment_shop_customer_address_delivery) {

    override val screenType = ScreenType.FitsSystemWindowScreen()

    /**
     * Lazy, so the navigation controller is looked up only at the first navigation call and not
     * while the fragment is being constructed.
     */
    private val scope by lazy { AddressRouter(FragmentNavigation.findNavController(this)) }
    /**
     * Built once, on first access, from the fragment arguments; all dependencies below are
     * resolved from this same component.
     */
    private val argsScope by lazy { DeliveryAddressComponent.create(arguments) }
    private val animator: ShopAnimator by lazy {
        // The resolved value is cast, so a different type registered under this key would throw a
        // ClassCastException on first access of the property, not at construction.
        argsScope.context().resolve(Key.of(ShopAnimator::class.java, null), false).value as ShopAnimator
    }
    private val addressMapper: AddressMapper by lazy {
        argsScope.context().resolve(Key.of(AddressMapper::class.java, null), false).value as AddressMapper
    }

    /**
     * Reloaded on every resume and invalidated after every save click.
     */
    private val shopRepository: ShopRepository by lazy {
        argsScope.context().resolve(Key.of(ShopRepository::class.java, null), false).value as ShopRepository
    }
    /**
     * ViewModelProvider keeps the instance in this fragment's store, so the factory lambda runs
     * only when no DeliveryAddressViewModel exists there yet, not on every access.
     */
    private val viewModel: DeliveryAddressViewModel by lazy {
        val component = argsScope
        ViewModelProvider(this, InjectingViewModelFactory {
            // The view model is registered in the component under its generated name
            val name = ViewModelNames.of(DeliveryAddressViewModel::class.java, null)
            component.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
        }).get(DeliveryAddressViewModel::class.java)
    }
    /**
     * Assigned in onViewCreated; every method that reads it runs after that assignment, either
     * directly from onViewCreated or from observers and listeners it installs.
     */
    private var binding: FragmentShopCustomerAddressDeliveryBinding by AutoClearedValueFactory.create(this)

    /**
     * Lazy because requireContext needs an attached fragment; first created when setupViews
     * attaches it to the salutation dropdown.
     */
    private val salutationAdapter by lazy {
        ArrayAdapter.createFromResource(
            requireContext(),
            de.mineto.app.style.R.array.salutation_array,
            de.mineto.app.style.R.layout.dropdown_menu_default
        )
    }

    /**
     * Registered with this fragment as lifecycle owner, so the callback is dropped when the
     * fragment is destroyed; back press takes the same navigateBack path as the toolbar and
     * CloseScreen, so the previous screen gets the view model's result on each of these exits.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            isEnabled = true
            scope.navigator().navigateBack(viewModel.navigationResult())
        }
    }

    /**
     * Runs on every resume, including returns from the background, so the host callback fires and
     * the repository reloads each time the form becomes active again.
     */
    override fun onResume() {
        super.onResume()
        ShopActivityHost.resumeCallback.invoke()
        shopRepository.reload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentShopCustomerAddressDeliveryBinding.bind(view)

        setupViews()
        bindObservers()
        // Requested last, after the views exist and the observers are registered.
        viewModel.load()
    }

    /**
     * Reads every field straight from the views. Both ids are left null, customerType falls back
     * to PERSONAL when the view model has no value, a blank phone such as "   " becomes null and
     * anything else is normalized, and the company name is sent only for BUSINESS, so text left in
     * the hidden company field is dropped for other customer types.
     */
    private fun submitForm() {
        with(binding) {
            val deliveryAddressDto = AddressModels.Address(
                id = null,
                addressId = null,
                type = ShopCustomerAddressType.DELIVERY_ADDRESS,
                customerType = viewModel.customerType.value ?: CustomerType.PERSONAL,
                salutation = addressMapper.toSalutation(salutation.textData),
                firstName = firstName.textData,
                lastName = lastName.textData,
                street = street.textData,
                houseNumber = houseNumber.textData,
                additionalAddressInfo = additionalAddressInfo.textData,
                zip = zipCode.textData,
                city = city.textData,
                phoneNumber = if (phoneNumber.textData.isBlank()) null else PhoneNumberNormalizer.normalize(phoneNumber.textData),
                acceptShipping = checkboxDeliveryTerms.isItemChecked(),
                companyName = if (viewModel.customerType.value == CustomerType.BUSINESS) companyName.textData else null
            )
            viewModel.save(deliveryAddressDto)
        }
    }

    /**
     * Maps one-shot view model events onto the UI; both error views get the retrying flag because
     * either one may be the view currently shown.
     */
    private fun onEventFired(event: Event) {
        with(binding) {
            when (event) {
                is Event.Processing -> buttonSaveDeliveryAddress.updateButtonState(SubtitleButton.Companion.State.Processing)
                is Event.Processed -> buttonSaveDeliveryAddress.updateButtonState(SubtitleButton.Companion.State.Processed)
                is Event.CloseScreen -> {
                    // Only a host implementing ShopActivityHost is told that the form closed; with
                    // any other activity the screen just navigates back.
                    if (requireActivity() is ShopActivityHost) {
                        (requireActivity() as ShopActivityHost).onAddressFormClosed()
                    }
                    scope.navigator().navigateBack(viewModel.navigationResult())
                }
                is Event.ShowDialog -> AddressDialog.show(
                    requireContext(),
                    addressMapper.toDisplayText(event.address.salutation),
                    event.address,
                    event.suggestion
                )
                is Event.ShowSnackbar -> AddressSnackbar.show(requireContext(), event.title, event.message, event.action)
                is Event.StartRetrying -> {
                    networkErrorView.setRetrying(true)
                    generalErrorView.setRetrying(true)
                }
                is Event.StopRetrying -> {
                    networkErrorView.setRetrying(false)
                    generalErrorView.setRetrying(false)
                }
            }
        }
    }

    /**
     * Prefilled sets only the name fields and the checkbox and leaves the other fields as they
     * are, while Loaded overwrites every field from the address, including the company name
     * whatever the customer type. Each content state ends by switching the animator to
     * contentView.
     */
    private fun onStateChanged(state: State) {
        with(binding) {
            when (state) {
                is State.Loading -> animator.showElementArray(loadingView)
                is State.Prefilled -> {
                    firstName.textData = state.firstName
                    lastName.textData = state.lastName
                    checkboxDeliveryTerms.setItemChecked(state.isChecked)
                    animator.showElementArray(contentView)
                }
                is State.Loaded -> {
                    val selectedAddress = state.address
                    salutation.textData = addressMapper.toDisplayText(selectedAddress.salutation)
                    firstName.textData = selectedAddress.firstName
                    lastName.textData = selectedAddress.lastName
                    street.textData = selectedAddress.street
                    houseNumber.textData = selectedAddress.houseNumber
                    additionalAddressInfo.textData = selectedAddress.additionalAddressInfo
                    zipCode.textData = selectedAddress.zip
                    city.textData = selectedAddress.city
                    phoneNumber.textData = selectedAddress.phoneNumber
                    checkboxDeliveryTerms.setItemChecked(state.isChecked)
                    companyName.textData = selectedAddress.companyName
                    animator.showElementArray(contentView)

                    // Focus is moved only after contentView is shown, so the phone field is
                    // visible when it receives input focus.
                    if (state.editMode == AddressFormArgs.EditMode.EDIT_PHONE_NUMBER) {
                        phoneNumber.focusInput()
                    }
                }
                is State.NetworkError -> animator.showElementArray(networkErrorView)
                is State.GeneralError -> animator.showElementArray(generalErrorView)
            }
        }
    }

    /**
     * Each known error sets its message on one field, scrolls to it and hides the keyboard; when
     * several errors arrive in a row the scroll ends at the last one. Street, house number, city
     * and phone share the generic message. An unknown subtype is logged rather than thrown, so the
     * form stays usable.
     */
    private fun onValidationErrorFired(event: AddressValidationError) {
        with(binding) {
            when (event) {
                is AddressValidationError.Salutation -> showFieldError(
                    salutation,
                    getString(R.string.shop_address_salutation_error)
                )
                is AddressValidationError.CompanyName ->
                    showFieldError(companyName, getString(R.string.shop_address_company_name_error))
                is AddressValidationError.FirstName -> showFieldError(
                    firstName,
                    getString(R.string.shop_address_first_name_error)
                )
                is AddressValidationError.LastName -> showFieldError(
                    lastName,
                    getString(R.string.shop_address_last_name_error)
                )
                is AddressValidationError.HouseNumber -> showFieldError(
                    houseNumber,
                    getString(R.string.shop_address_generic_error)
                )
                is AddressValidationError.Street ->
                    showFieldError(street, getString(R.string.shop_address_generic_error))
                is AddressValidationError.ZipCode ->
                    showFieldError(zipCode, getString(R.string.shop_address_zip_code_error))
                is AddressValidationError.City -> showFieldError(
                    city,
                    getString(R.string.shop_address_generic_error)
                )
                is AddressValidationError.AdditionalAddressInfo ->
                    showFieldError(
                        additionalAddressInfo,
                        getString(R.string.shop_address_additional_address_info_wrong_characters_error)
                    )
                is AddressValidationError.PhoneNumber ->
                    showFieldError(phoneNumber, getString(R.string.shop_address_generic_error))
                else -> AppLogger.logError(
                    "Invalid validation error: $event",
                    IllegalArgumentException("Could not find AddressValidationErrorEvent: $event"),
                    "DeliveryAddressFragment@onValidationErrorFired"
                )
            }
        }
    }

    /**
     * Called before every submit, so an error shown on an earlier attempt does not remain once the
     * field has been corrected; the list names all ten input fields, including the company name
     * when it is hidden.
     */
    private fun clearErrors() {
        with(binding) {
            FieldErrors.reset(
                listOf(
                    salutation,
                    firstName,
                    lastName,
                    companyName,
                    street,
                    houseNumber,
                    additionalAddressInfo,
                    zipCode,
                    city,
                    phoneNumber
                )
            )
        }
    }

    /**
     * The scroll target comes from the field's own scrollPosition, so the field with the error is
     * brought into view inside contentView.
     */
    private fun showFieldError(
        view: ShopAddressAutoFillTextView,
        errorMessage: String
    ) {
        view.setError(errorMessage)
        binding.contentView.smoothScrollTo(0, view.scrollPosition())
        Keyboard.hide(this)
    }

    /**
     * Pairs each field with an input type and a hint string. The zip code uses the number class
     * and the phone the phone class, which changes the keyboard offered. The name, street and city
     * fields capitalize words.
     */
    private fun fillAutofillHints() {
        with(binding) {
            firstName.setFillingType(
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                "personGivenName"
            )
            lastName.setFillingType(
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                "personFamilyName"
            )
            street.setFillingType(
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                "streetAddress"
            )
            houseNumber.setFillingType(
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_VARIATION_PERSON_NAME,
                "aptNumber"
            )
            zipCode.setFillingType(
                InputType.TYPE_CLASS_NUMBER,
                "postalCode"
            )
            city.setFillingType(
                InputType.TYPE_TEXT_FLAG_CAP_WORDS or
                    InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                "addressLocality"
            )
            phoneNumber.setFillingType(
                InputType.TYPE_CLASS_PHONE,
                "phoneNumber"
            )
            additionalAddressInfo.setFillingType(
                InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "notApplicable"
            )
        }
    }

    /**
     * Only BUSINESS shows the company name field; every other customer type, PERSONAL included,
     * hides it.
     */
    private fun setViewBasedOnCustomerType(customerType: CustomerType) {
        with(binding) {
            when (customerType) {
                CustomerType.BUSINESS -> ViewVisibility.set(companyName, Visible)
                else -> ViewVisibility.set(companyName, Gone)
            }
        }
    }

    private fun observeViewLifecycle() {
        with(binding) {
            // Bound to the view lifecycle, not the fragment, so the animator's view list follows
            // view recreation; the showElementArray calls in onStateChanged switch among these
            // four views.
            animator.bind(viewLifecycleOwner) {
                listOf(
                    networkErrorView,
                    generalErrorView,
                    loadingView,
                    contentView
                )
            }
        }
    }

    /**
     * Registers and binds the observers of the ViewModel.
     */
    private fun bindObservers() {
        // State and customer type are observed as ongoing values, while events and validation
        // errors go through observeEvent as separate streams.
        LifecycleObservers.observe(this, viewModel.state, ::onStateChanged)
        LifecycleObservers.observe(this, viewModel.customerType, ::setViewBasedOnCustomerType)

        LifecycleObservers.observeEvent(this, viewModel.events, ::onEventFired)
        LifecycleObservers.observeEvent(this, viewModel.validationErrors, ::onValidationErrorFired)
    }

    /**
     * Nav back to previous fragment
     */
    private fun onNavigationClick(view: View) {
        scope.navigator().navigateBack(viewModel.navigationResult())
    }

    private fun setupToolbar() {
        with(binding) {
            // The view passed in is not used; only navigateBack with the view model's result runs.
            toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        }
    }

    private fun setupViews() {
        with(binding) {
            setupToolbar()

            observeViewLifecycle()
            fillAutofillHints()

            // Supplies the salutation choices from the shared style array; the chosen display text
            // is turned back into a salutation by addressMapper on submit.
            salutation.setDropDownAdapter(salutationAdapter)
            // Both error views retry through the same view model call, so a network error and a
            // general error recover in the same way.
            networkErrorView.setOnNetworkErrorAction { viewModel.retry() }
            generalErrorView.setOnLoadingErrorAction { viewModel.retry() }
            // Errors are cleared before submitForm so that validation errors from this save land
            // on reset fields; the repository is invalidated right after save is requested.
            buttonSaveDeliveryAddress.setDelayedOnClickListener {
                clearErrors()
                submitForm()
                shopRepository.invalidate()
            }
            checkboxDeliveryTerms.setOnCheckedChangeListener { }
        }
    }

    private companion object
}
