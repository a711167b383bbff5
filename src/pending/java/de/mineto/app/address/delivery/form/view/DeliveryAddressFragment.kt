package de.mineto.app.address.delivery.form.view

import app.resources.ids.LayoutIds
import resources.StringResources
import stateviews.Bootstrap
import app.ui.address.AddressConfirmDialogs
import app.ui.address.AddressSelectionDialog
import app.validation.address.AddressValidationError
import address2.SalutationMapper
import app.navigation3.AppNavigator
import fragmentutils.Hidden
import fragmentutils.Shown
import fragmentutils.clearKeyboard
import fragmentutils.observeLiveData
import fragmentutils.observeLiveEventInView
import fragmentutils.setVisibilityMode
import checkout2.CheckoutShippingTracker
import autoclear.autoCleared
import app.address.text.PhoneNumber
import app.navigation.main.BaseNavActivity
import addressmodules.createModules
import de.mineto.app.address.databinding.FragmentShopCustomerAddressDeliveryBinding
import app.address.navigation.AddressNavigation
import address.ShopAddressResult
import autofill.resetAutoFill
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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f
import org.rewedigital.katana.m_2
import qualifier.QualifierFactory
import viewmodel.ViewModelProviderFactory
import app.logging2.Logger2

/**
 * Fragment with a form to create or edit a delivery address.
 */
class DeliveryAddressFragment : FullScreenFragment(LayoutIds.deliveryAddress) {

    override val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * These are resolved on first use. katanaScope reads the fragment arguments, and
     * salutationAdapter calls requireContext, so none of these may be touched before the fragment
     * is attached.
     */
    private val navigator by lazy { createNavigator() }
    private val katanaScope by lazy { resolveKatanaScope() }
    private val overlayController by lazy { resolveOverlayController() }
    private val salutationMapper by lazy { resolveSalutationMapper() }
    private val formSession by lazy { resolveFormSession() }
    private val viewModel by lazy { createViewModel() }
    private val salutationAdapter by lazy { createSalutationAdapter() }
    private var binding by autoCleared<FragmentShopCustomerAddressDeliveryBinding>()

    /** Sets up the view listeners **/
    private fun FragmentShopCustomerAddressDeliveryBinding.bindListeners() {
        setupNavigation()
        observeLoadingState()
        configureFillingTypes()

        salutation.setDropDownAdapter(salutationAdapter)

        networkErrorView.setOnNetworkErrorAction(::onNetworkErrorRetry)
        loadingErrorView.setOnLoadingErrorAction(::onLoadingErrorRetry)
        saveButton.setDelayedOnClickListener(::onSaveClicked)
        consentCheckbox.setOnCheckedChangeListener(::onConsentChanged)
    }

    private fun FragmentShopCustomerAddressDeliveryBinding.buildAndSubmitAddress() {
        // A missing customer type is sent as PERSONAL. The company name is sent only for BUSINESS,
        // so text left in the hidden field is dropped for other types. A blank phone number
        // becomes null rather than going through PhoneNumber.checkValue. The salutation label is
        // turned back into a value with the same mapper that produced it in onStateChanged.
        val address = ShopAddressResult.ShopCustomerAddress(
            null,
            null,
            ShopCustomerAddressType.DELIVERY_ADDRESS,
            viewModel.customerType.value ?: LegacyCustomerType.PERSONAL,
            salutationMapper.parseSalutation(salutation.textData),
            firstName.textData,
            lastName.textData,
            street.textData,
            houseNumber.textData,
            zipCode.textData,
            city.textData,
            telephoneNumber = if (phoneNumber.textData.isBlank()) null else PhoneNumber.checkValue(phoneNumber.textData),
            isPreferred = consentCheckbox.isChecked,
            additionalInfo = additionalAddressInfo.textData,
            companyName = if (viewModel.customerType.value == LegacyCustomerType.BUSINESS) companyName.textData else null
        )
        viewModel.submitAddress(address)
    }

    private fun ShopAddressAutoFillTextView.showFieldError(errorMessage: String) {
        error = errorMessage
        // Scrolls the field with the error into view and hides the keyboard so the message is not
        // covered.
        binding.scrollView.smoothScrollTo(0, scrollPosition().toInt())
        clearKeyboard()
    }

    private fun FragmentShopCustomerAddressDeliveryBinding.configureFillingTypes() {
        // The second argument is the autofill hint for the field. Zip code and phone number use
        // numeric and phone keyboards instead of text flags.
        firstName.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "personGivenName")
        lastName.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "personFamilyName")
        street.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, "streetAddress")
        houseNumber.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "aptNumber")
        zipCode.setFillingType(InputType.TYPE_CLASS_NUMBER, "postalCode")
        city.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, "addressLocality")
        phoneNumber.setFillingType(InputType.TYPE_CLASS_PHONE, "phoneNumber")
        additionalAddressInfo.setFillingType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_VARIATION_PERSON_NAME, "notApplicable")
    }

    private fun setViewBasedOnCustomerType(type: LegacyCustomerType) {
        with(binding) {
            when (type) {
                LegacyCustomerType.BUSINESS -> companyName.setVisibilityMode(Shown)
                else -> companyName.setVisibilityMode(Hidden)
            }
        }
    }

    private fun FragmentShopCustomerAddressDeliveryBinding.observeLoadingState() {
        // Every view later passed to showView must be in this list.
        overlayController.registerViews(viewLifecycleOwner) {
            listOf(
                networkErrorView,
                loadingErrorView,
                loadingView,
                scrollView
            )
        }
    }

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

    private fun onStateChanged(state: DeliveryAddressViewModel.State) {
        with(binding) {
            when (state) {
                is DeliveryAddressViewModel.State.Content -> {
                    // The stored salutation is shown as its label. buildAndSubmitAddress parses
                    // that label back into a salutation.
                    salutation.textData = salutationMapper.toLabel(state.address.salutation)
                    firstName.textData = state.address.firstName
                    lastName.textData = state.address.lastName
                    street.textData = state.address.street
                    houseNumber.textData = state.address.houseNumber
                    additionalAddressInfo.textData = state.address.additionalInfo
                    zipCode.textData = state.address.zipCode
                    city.textData = state.address.city
                    phoneNumber.textData = state.address.telephoneNumber
                    consentCheckbox.setItemChecked(state.isDefault)
                    companyName.textData = state.address.companyName

                    overlayController.showView(scrollView)

                    // The EDIT_PHONE_NUMBER flow jumps straight to the phone field once the stored
                    // address is filled in.
                    if (state.navigationFlow == AddressNavigation.NavigationFlow.EDIT_PHONE_NUMBER) {
                        phoneNumber.requestFocusForEdit()
                    }
                }
                DeliveryAddressViewModel.State.GeneralError -> {
                    overlayController.showView(binding.loadingErrorView)
                }
                DeliveryAddressViewModel.State.Loading -> {
                    overlayController.showView(binding.loadingView)
                }
                DeliveryAddressViewModel.State.NetworkError -> {
                    overlayController.showView(binding.networkErrorView)
                }
                is DeliveryAddressViewModel.State.NewAddress -> {
                    firstName.textData = state.firstName
                    lastName.textData = state.lastName
                    consentCheckbox.setItemChecked(state.isDefault)

                    overlayController.showView(scrollView)
                }
            }
        }
    }

    private fun onValidationError(event: AddressValidationError) {
        with(binding) {
            when (event) {
                AddressValidationError.InvalidSalutation -> {
                    salutation.showFieldError(getString(StringResources.salutation))
                }
                AddressValidationError.InvalidCompanyName -> {
                    companyName.showFieldError(getString(StringResources.companyName))
                }
                AddressValidationError.InvalidFirstName -> {
                    firstName.showFieldError(getString(StringResources.firstName))
                }
                AddressValidationError.InvalidLastName -> {
                    lastName.showFieldError(getString(StringResources.lastName))
                }
                AddressValidationError.InvalidHouseNumber -> {
                    houseNumber.showFieldError(getString(StringResources.fieldRequired))
                }
                AddressValidationError.InvalidStreet -> {
                    street.showFieldError(getString(StringResources.fieldRequired))
                }
                AddressValidationError.InvalidZipcode -> {
                    zipCode.showFieldError(getString(StringResources.zipCodeError))
                }
                AddressValidationError.InvalidCity -> {
                    city.showFieldError(getString(StringResources.fieldRequired))
                }
                AddressValidationError.InvalidAdditionalAddressInfo -> {
                    additionalAddressInfo.showFieldError(getString(StringResources.additionalAddressInfo))
                }
                AddressValidationError.InvalidPhoneNumber -> {
                    phoneNumber.showFieldError(getString(StringResources.fieldRequired))
                }
                else -> {
                    // An unmatched error is only logged. No field shows a message and the form
                    // stays as it is.
                    Logger2.logAction(
                        "Invalid validation error: $event",
                        IllegalArgumentException("Could not find AddressValidationErrorEvent: $event"),
                        "DeliveryAddressFragment@onValidationErrorFired"
                    )
                }
            }
        }
    }

    private fun onEvent(event: DeliveryAddressViewModel.Event) {
        with(binding) {
            when (event) {
                is DeliveryAddressViewModel.Event.AddressSaved -> {
                    // A successful save leaves the form.
                    navigator.navigateBack()
                }
                is DeliveryAddressViewModel.Event.ConfirmAddress -> {
                    AddressConfirmDialogs.showAddressConfirmation(
                        requireContext(),
                        userAddress = event.inputAddress,
                        submitAction = event.submitAnywayAction
                    )
                }
                // Both error views are updated because either one may be the view currently shown.
                DeliveryAddressViewModel.Event.HideRetryIndicator -> {
                    binding.networkErrorView.setRetrying(false)
                    binding.loadingErrorView.setRetrying(false)
                }
                is DeliveryAddressViewModel.Event.SuggestionFound -> {
                    AddressSelectionDialog.show(
                        requireContext(),
                        submitAction = event.submitAction,
                        suggestedAddress = event.suggestedAddress,
                        userAddress = event.userAddress
                    )
                }
                // The save button shows progress until a Reset event arrives.
                DeliveryAddressViewModel.Event.SavingStarted -> {
                    saveButton.updateButtonState(SubtitleButton.Companion.State.Processing)
                }
                DeliveryAddressViewModel.Event.Reset -> {
                    saveButton.updateButtonState(SubtitleButton.Companion.State.Processed)
                }
                // Both error views are updated because either one may be the view currently shown.
                DeliveryAddressViewModel.Event.ShowRetryIndicator -> {
                    binding.networkErrorView.setRetrying(true)
                    binding.loadingErrorView.setRetrying(true)
                }
            }
        }
    }

    private fun FragmentShopCustomerAddressDeliveryBinding.setupNavigation() {
        toolbar.setNavigationOnClickListener(::onNavigationClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment's lifecycle, so it stops intercepting back
        // presses when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed = ::onBackPressed)
    }

    override fun onResume() {
        super.onResume()
        BaseNavActivity.emptyAction().invoke()
        // Runs on every resume, including a return from a dialog or from the background, not only
        // on first display.
        formSession.saveDeliveryAddress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned before bindListeners and observeFlows, because
        // showFieldError and the state and event handlers read it. autoCleared drops it with the
        // view, so it is valid only between here and view destruction.
        binding = FragmentShopCustomerAddressDeliveryBinding.bind(view)

        binding.bindListeners()
        observeFlows()

        // The first load is started only after the observers above are registered, so the Loading
        // and result states it emits reach onStateChanged.
        viewModel.retry()
    }

    private fun observeFlows() {
        observeLiveData(viewModel.state, ::onStateChanged)
        observeLiveData(viewModel.customerType, ::setViewBasedOnCustomerType)

        observeLiveEventInView(viewModel.event, ::onEvent)
        // The deliveryAddresses stream carries AddressValidationError values, one per field that
        // failed.
        observeLiveEventInView(viewModel.deliveryAddresses, ::onValidationError)
    }

    private fun onNavigationClicked(view: View) {
        // Uses the same address count as the system back handler, so the toolbar arrow and back
        // press leave the form the same way.
        navigator.addressNavigation.popBack(viewModel.addressCount)
    }

    private fun onSaveClicked() {
        // Resets the autofill state of every form field before their text is read for the address
        // below.
        binding.validateAllFields()
        binding.buildAndSubmitAddress()
        // Runs on every save click, right after the address is handed to the ViewModel.
        formSession.openAddress()
    }

    private fun onConsentChanged(consent: Boolean) {
        // nothing to do here
    }

    private fun onNetworkErrorRetry() {
        viewModel.reload()
    }

    private fun onLoadingErrorRetry() {
        viewModel.reload()
    }

    private fun onBackPressed(callback: OnBackPressedCallback) {
        callback.isEnabled = true
        navigator.addressNavigation.popBack(viewModel.addressCount)
    }

    /** Returns a new navigator for this fragment */
    private fun createNavigator(): AppNavigator =
        AppNavigator(findNavController())

    /** Returns the Katana component built from the fragment arguments */
    private fun resolveKatanaScope(): b_2 =
        arguments.createModules()

    /** Returns the [Bootstrap] from the Katana component */
    private fun resolveOverlayController(): Bootstrap =
        katanaScope.f().f(m_2.b(Bootstrap::class.java, null), false).a() as Bootstrap

    /** Returns the [SalutationMapper] from the Katana component */
    private fun resolveSalutationMapper(): SalutationMapper =
        katanaScope.f().f(m_2.b(SalutationMapper::class.java, null), false).a() as SalutationMapper

    /** Returns the [CheckoutShippingTracker] from the Katana component */
    private fun resolveFormSession(): CheckoutShippingTracker =
        katanaScope.f().f(m_2.b(CheckoutShippingTracker::class.java, null), false).a() as CheckoutShippingTracker

    /** Returns the fragment scoped [DeliveryAddressViewModel] created from the Katana component */
    private fun createViewModel(): DeliveryAddressViewModel =
        ViewModelProvider(this, ViewModelProviderFactory {
            // ViewModelProvider calls this factory only when the fragment's store holds no
            // DeliveryAddressViewModel yet. A recreated view therefore reuses the existing
            // instance and its state.
            katanaScope.f().f(
                m_2.b(ViewModel::class.java, QualifierFactory.create(DeliveryAddressViewModel::class.java, null)),
                false
            ).a() as ViewModel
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
