/*
 * Shows a form for creating or editing a delivery address and wires it to a
 * DeliveryAddressViewModel. In onViewCreated the fragment binds the view, sets up listeners and
 * the overlay views, subscribes to the view model's state, customer type, events and validation
 * errors, and then asks the view model to load. State updates fill the fields and switch which of
 * the loading, error and form views is shown. Events update the save button and retry indicators,
 * open confirmation or suggestion dialogs, and navigate back after a save. The tracker, salutation
 * mapper, overlay controller and view model are created lazily from one Katana component built
 * from the fragment arguments.
 */
package de.mineto.app.address.delivery.form.view

import app.resources.ids.LayoutIds
import resources.StringResources
import app.bootstrap.Bootstrap
import app.ui.address.AddressConfirmDialogs
import app.ui.address.AddressSelectionDialog
import app.validation.address.AddressValidationError
import address2.SalutationMapper
import app.navigation3.AppNavigator
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.hideSoftKeyboard
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEventInView
import app.click.debounce.setVisibilityState
import checkout2.CheckoutShippingTracker
import autoclear.autoCleared
import app.address.text.PhoneNumber
import app.navigation.main.BaseNavActivity
import addressmodules.createModules
import de.mineto.app.address.databinding.FragmentShopCustomerAddressDeliveryBinding
import app.address.navigation.AddressNavigation
import address.ShopAddressResult
import app.address.validation.resetAutoFill
import de.mineto.app.address.common.customview.ShopAddressAutoFillTextView
import deliveryaddress.DeliveryAddressViewModel
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import de.mineto.app.style.R
import de.mineto.app.style.view.button.SubtitleButton
import de.mineto.app.style.view.fragment.FullScreenFragment
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory
import app.logging2.Logger2

/**
 * Fragment with a form to create or edit a delivery address.
 */
class DeliveryAddressFragment : FullScreenFragment(LayoutIds.deliveryAddress) {

    /**
     * Kept in a field so that getScreenType returns the same instance on every call.
     */
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen = screenType

    /**
     * These are created on first use. All of the Katana-resolved members share the single
     * katanaScope, so the component is built from the arguments only once.
     */
    private val navigator by lazy { createNavigator() }
    private val katanaScope by lazy { resolveKatanaScope() }
    private val overlayController by lazy { resolveOverlayController() }
    private val salutationMapper by lazy { resolveSalutationMapper() }
    private val formSession by lazy { resolveFormSession() }
    private val viewModel by lazy { createViewModel() }
    private val salutationAdapter by lazy { createSalutationAdapter() }
    /**
     * Assigned in onViewCreated. Every handler below reads it, so they work against the view that
     * currently exists.
     */
    private var binding by autoCleared<FragmentShopCustomerAddressDeliveryBinding>()

    /** Sets up the view listeners **/
    private fun FragmentShopCustomerAddressDeliveryBinding.bindListeners() {
        // Runs before observeFlows in onViewCreated. This means the overlay controller already
        // knows its four views when the first state calls show.
        setupNavigation()
        observeLoadingState()
        configureFillingTypes()

        salutation.setDropDownAdapter(salutationAdapter)

        networkErrorView.setOnNetworkErrorAction(::onNetworkErrorRetry)
        loadingErrorView.setOnLoadingErrorAction(::onLoadingErrorRetry)
        saveButton.setDelayedOnClickListener(::onSaveClicked)
        // The handler does nothing. The checkbox is read only at save time, where it becomes
        // isDefault.
        consentCheckbox.setOnCheckedChangeListener(::onConsentChanged)
    }

    private fun FragmentShopCustomerAddressDeliveryBinding.buildAndSubmitAddress() {
        // The first two constructor arguments are passed as null. The customer type falls back to
        // PERSONAL when the LiveData holds no value. A blank phone field gives a null phone
        // number, so "   " becomes null rather than PhoneNumber("   "). The company name is sent
        // only for BUSINESS and is null otherwise, even if its field contains text.
        val address = ShopAddressResult.ShopCustomerAddress(
            null,
            null,
            ShopCustomerAddressType.DELIVERY_ADDRESS,
            viewModel.customerType.value ?: LegacyCustomerType.PERSONAL,
            salutationMapper.parseSalutation(salutation.textData.orEmpty()),
            firstName.textData.orEmpty(),
            lastName.textData.orEmpty(),
            street.textData.orEmpty(),
            houseNumber.textData.orEmpty(),
            zipCode.textData.orEmpty(),
            city.textData.orEmpty(),
            telephoneNumber = if (phoneNumber.textData.isNullOrBlank()) null else PhoneNumber(phoneNumber.textData.orEmpty()),
            isDefault = consentCheckbox.isChecked,
            additionalInfo = additionalAddressInfo.textData,
            companyName = if (viewModel.customerType.value == LegacyCustomerType.BUSINESS) companyName.textData else null
        )
        // The submit outcome does not come back from this call. It arrives later through the event
        // and validationErrors streams handled in onEvent and onValidationError.
        viewModel.submitAddress(address)
    }

    /**
     * Sets the error text, scrolls the form to this field's scrollPosition and hides the keyboard.
     * If several validation errors arrive in a row, each one scrolls again, so the view ends on
     * the last one handled.
     */
    private fun ShopAddressAutoFillTextView.showFieldError(errorMessage: String) {
        setError(errorMessage)
        binding.scrollView.smoothScrollTo(0, scrollPosition().toInt())
        hideSoftKeyboard()
    }

    /**
     * Each field gets InputType flags plus a hint string as the second argument. The zip code gets
     * the number class and the phone number gets the phone class, while the other fields use text
     * flags.
     */
    private fun FragmentShopCustomerAddressDeliveryBinding.configureFillingTypes() {
        firstName.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "personGivenName")
        lastName.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "personFamilyName")
        street.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, "streetAddress")
        houseNumber.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "aptNumber")
        zipCode.setFillingType(InputType.TYPE_CLASS_NUMBER, "postalCode")
        city.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, "addressLocality")
        phoneNumber.setFillingType(InputType.TYPE_CLASS_PHONE, "phoneNumber")
        additionalAddressInfo.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "notApplicable")
    }

    /**
     * Called on each customerType change. BUSINESS gives the company name field ClickModeDefault,
     * and every other type gives it ClickModeDebounce. buildAndSubmitAddress also uses BUSINESS to
     * decide whether to send the company name.
     */
    private fun setViewBasedOnCustomerType(type: LegacyCustomerType) {
        with(binding) {
            when (type) {
                LegacyCustomerType.BUSINESS -> companyName.setVisibilityState(ClickModeDefault)
                else -> companyName.setVisibilityState(ClickModeDebounce)
            }
        }
    }

    private fun FragmentShopCustomerAddressDeliveryBinding.observeLoadingState() {
        // The lambda supplies the four views that later show(...) calls choose between.
        overlayController.bind(viewLifecycleOwner) {
            listOf(
                networkErrorView,
                loadingErrorView,
                loadingView,
                scrollView
            )
        }
    }

    /**
     * Calls resetAutoFill on the ten text inputs, including companyName even when that field is
     * hidden. The consent checkbox is not in the list.
     */
    private fun FragmentShopCustomerAddressDeliveryBinding.validateAllFields() {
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
        ).resetAutoFill()
    }

    /**
     * Content fills every field from the loaded address, including a null phone when it has none,
     * and then shows the form. NewAddress fills only the first and last name and the default flag.
     * Each of the other states shows its matching overlay view.
     */
    private fun onStateChanged(state: DeliveryAddressViewModel.DeliveryAddressState) {
        with(binding) {
            when (state) {
                is DeliveryAddressViewModel.DeliveryAddressState.Content -> {
                    salutation.textData = salutationMapper.toLabel(state.address.salutation)
                    firstName.textData = state.address.firstName
                    lastName.textData = state.address.lastName
                    street.textData = state.address.street
                    houseNumber.textData = state.address.houseNumber
                    additionalAddressInfo.textData = state.address.additionalInfo
                    zipCode.textData = state.address.zipCode
                    city.textData = state.address.city
                    phoneNumber.textData = state.address.telephoneNumber?.value
                    consentCheckbox.setItemChecked(state.isDefault)
                    companyName.textData = state.address.companyName

                    overlayController.show(scrollView)

                    // The keyboard is opened on the phone field only in the EDIT_PHONE_NUMBER
                    // flow.
                    if (state.navigationFlow == AddressNavigation.NavigationFlow.EDIT_PHONE_NUMBER) {
                        phoneNumber.showKeyboardIfClearText()
                    }
                }
                DeliveryAddressViewModel.DeliveryAddressState.GeneralError -> {
                    overlayController.show(binding.loadingErrorView)
                }
                DeliveryAddressViewModel.DeliveryAddressState.Loading -> {
                    overlayController.show(binding.loadingView)
                }
                DeliveryAddressViewModel.DeliveryAddressState.NetworkError -> {
                    overlayController.show(binding.networkErrorView)
                }
                is DeliveryAddressViewModel.DeliveryAddressState.NewAddress -> {
                    firstName.textData = state.firstName
                    lastName.textData = state.lastName
                    consentCheckbox.setItemChecked(state.isDefault)

                    overlayController.show(scrollView)
                }
            }
        }
    }

    /**
     * Each known validation error singleton maps to one field and a message. House number, street,
     * city and phone all share the fieldRequired text.
     */
    private fun onValidationError(event: AddressValidationError) {
        with(binding) {
            when (event) {
                AddressValidationError.InvalidSalutation.INSTANCE -> {
                    salutation.showFieldError(getString(StringResources.salutation))
                }
                AddressValidationError.InvalidCompanyName.INSTANCE -> {
                    companyName.showFieldError(getString(StringResources.companyName))
                }
                AddressValidationError.InvalidFirstName.INSTANCE -> {
                    firstName.showFieldError(getString(StringResources.firstName))
                }
                AddressValidationError.InvalidLastName.INSTANCE -> {
                    lastName.showFieldError(getString(StringResources.lastName))
                }
                AddressValidationError.InvalidHouseNumber.INSTANCE -> {
                    houseNumber.showFieldError(getString(StringResources.fieldRequired))
                }
                AddressValidationError.InvalidStreet.INSTANCE -> {
                    street.showFieldError(getString(StringResources.fieldRequired))
                }
                AddressValidationError.InvalidZipcode.INSTANCE -> {
                    zipCode.showFieldError(getString(StringResources.zipCodeError))
                }
                AddressValidationError.InvalidCity.INSTANCE -> {
                    city.showFieldError(getString(StringResources.fieldRequired))
                }
                AddressValidationError.InvalidAdditionalAddressInfo.INSTANCE -> {
                    additionalAddressInfo.showFieldError(getString(StringResources.additionalAddressInfo))
                }
                AddressValidationError.InvalidPhoneNumber.INSTANCE -> {
                    phoneNumber.showFieldError(getString(StringResources.fieldRequired))
                }
                else -> {
                    // An unrecognised error is logged and no field shows a message.
                    Logger2.logSafely(
                        "Invalid validation error: $event",
                        IllegalArgumentException("Could not find AddressValidationErrorEvent: $event"),
                        "DeliveryAddressFragment@onValidationErrorFired"
                    )
                }
            }
        }
    }

    /**
     * Events that drive one-off UI actions: navigating back, opening dialogs, and the save button
     * and retry indicator states.
     */
    private fun onEvent(event: DeliveryAddressViewModel.DeliveryAddressEvent) {
        with(binding) {
            when (event) {
                is DeliveryAddressViewModel.DeliveryAddressEvent.AddressSaved -> {
                    // A successful save leaves the form.
                    navigator.navigateBack()
                }
                is DeliveryAddressViewModel.DeliveryAddressEvent.ConfirmAddress -> {
                    // The dialog receives the view model's submitAnywayAction to run if the user
                    // confirms the entered address.
                    AddressConfirmDialogs.showAddressConfirmation(
                        requireContext(),
                        address = event.inputAddress,
                        submitAction = event.submitAnywayAction
                    )
                }
                // Both error views are updated together, so the indicator matches whichever one is
                // currently shown. The same applies to ShowRetryIndicator.
                DeliveryAddressViewModel.DeliveryAddressEvent.HideRetryIndicator -> {
                    binding.networkErrorView.isRetrying = false
                    binding.loadingErrorView.isRetrying = false
                }
                is DeliveryAddressViewModel.DeliveryAddressEvent.SuggestionFound -> {
                    // The user picks between the suggested and the entered address, and the view
                    // model's submitAction receives the choice.
                    AddressSelectionDialog.show(
                        requireContext(),
                        addressSelectedAction = event.submitAction,
                        suggestedAddress = event.suggestedAddress,
                        userAddress = event.userAddress
                    )
                }
                // SavingStarted and Reset move the save button between Processing and Processed.
                DeliveryAddressViewModel.DeliveryAddressEvent.SavingStarted -> {
                    saveButton.updateButtonState(SubtitleButton.Companion.State.Processing)
                }
                DeliveryAddressViewModel.DeliveryAddressEvent.Reset -> {
                    saveButton.updateButtonState(SubtitleButton.Companion.State.Processed)
                }
                DeliveryAddressViewModel.DeliveryAddressEvent.ShowRetryIndicator -> {
                    binding.networkErrorView.isRetrying = true
                    binding.loadingErrorView.isRetrying = true
                }
            }
        }
    }

    private fun FragmentShopCustomerAddressDeliveryBinding.setupNavigation() {
        toolbar.setNavigationOnClickListener(::onNavigationClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is tied to this fragment's lifecycle, so it only intercepts back presses
        // while the fragment is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = ::onBackPressed)
    }

    override fun onResume() {
        super.onResume()
        // Both calls run on every resume, not just the first, so the tracker's openAddress fires
        // each time the form comes back to the foreground.
        BaseNavActivity.navigateUpAction()
        formSession.openAddress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be set first, because bindListeners and all observers read it.
        binding = FragmentShopCustomerAddressDeliveryBinding.bind(view)

        binding.bindListeners()
        observeFlows()

        // retry starts loading on every view creation, including when the view is recreated from
        // the back stack. Listeners and observers are already in place before it runs.
        viewModel.retry()
    }

    private fun observeFlows() {
        // State and customer type go through observeLiveData. Events and validation errors go
        // through observeLiveEventInView.
        observeLiveData(viewModel.state, ::onStateChanged)
        observeLiveData(viewModel.customerType, ::setViewBasedOnCustomerType)

        observeLiveEventInView(viewModel.event, ::onEvent)
        observeLiveEventInView(viewModel.validationErrors, ::onValidationError)
    }

    private fun onNavigationClicked(view: View) {
        // The toolbar's up action and the system back press both pop back with the view model's
        // addressCount.
        navigator.aboutPage.popBack(viewModel.addressCount)
    }

    /**
     * Order of steps: reset autofill, build and submit, then call the tracker. The tracker call
     * happens right after submit, whatever the later validation result turns out to be.
     */
    private fun onSaveClicked() {
        binding.validateAllFields()
        binding.buildAndSubmitAddress()
        formSession.saveDeliveryAddress()
    }

    private fun onConsentChanged(consent: Boolean) {
        // nothing to do here
    }

    /**
     * Both error views' retry actions call reload, while initial loading in onViewCreated uses
     * retry.
     */
    private fun onNetworkErrorRetry() {
        viewModel.reload()
    }

    private fun onLoadingErrorRetry() {
        viewModel.reload()
    }

    private fun onBackPressed(callback: OnBackPressedCallback) {
        // The callback is set enabled before popping back with addressCount.
        callback.isEnabled = true
        navigator.aboutPage.popBack(viewModel.addressCount)
    }

    /** Returns a new navigator for this fragment */
    private fun createNavigator(): AppNavigator =
        AppNavigator(findNavController())

    /** Returns the Katana component built from the fragment arguments */
    private fun resolveKatanaScope(): Component =
        arguments.createModules()

    /** Returns the [Bootstrap] from the Katana component */
    private fun resolveOverlayController(): Bootstrap =
        katanaScope.context().resolve(Key.of(Bootstrap::class.java, null), false).value as Bootstrap

    /** Returns the [SalutationMapper] from the Katana component */
    private fun resolveSalutationMapper(): SalutationMapper =
        katanaScope.context().resolve(Key.of(SalutationMapper::class.java, null), false).value as SalutationMapper

    /** Returns the [CheckoutShippingTracker] from the Katana component */
    private fun resolveFormSession(): CheckoutShippingTracker =
        katanaScope.context().resolve(Key.of(CheckoutShippingTracker::class.java, null), false).value as CheckoutShippingTracker

    /** Returns the fragment scoped [DeliveryAddressViewModel] created from the Katana component */
    private fun createViewModel(): DeliveryAddressViewModel =
        ViewModelProvider(this, ViewModelProviderFactory {
            // ViewModelProvider keeps one instance per fragment, so this factory runs only when
            // none exists yet. It resolves a ViewModel binding qualified by the
            // DeliveryAddressViewModel class from the Katana component.
            katanaScope.context().resolve(
                Key.of(ViewModel::class.java, QualifierFactory.create(DeliveryAddressViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(DeliveryAddressViewModel::class.java)

    /** Returns the salutation adapter for the drop down menu */
    private fun createSalutationAdapter(): ArrayAdapter<*> =
        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.salutation_array,
            R.layout.dropdown_menu_default
        )

    private companion object
}
