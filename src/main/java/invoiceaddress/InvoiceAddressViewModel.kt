/*
 * Drives an invoice address form: it loads the saved invoice address, or prefills a new one from
 * the user profile, together with the customer type and the supported countries. It checks input,
 * asks for an address suggestion and then creates or modifies the address. Screen state goes out
 * through the state LiveData. One-off effects and validation errors go out as Event streams. The
 * e-invoice dialog is a separate StateFlow. addressId is the shared switch: a load or a create
 * sets it, and launchSaveAddress then modifies that address instead of creating another one.
 */
package invoiceaddress

import address.AddressId
import address.AddressOpenedFrom
import address.EmptyAddress
import address.ShopAddressResult.ShopCustomerAddress
import address.ShopAddressSuggestion
import address.ShopAddressSuggestion.Companion.applySuggestion
import address.ShopAddressSuggestion.Companion.isComplete
import address.ShopAddressSuggestion.Companion.matches
import address.ValidationException
import address2.AddressErrorMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.validation.findInvalidFields
import app.checkout.CheckoutAvailabilityChecker
import app.checkout.CheckoutRefresher
import app.click.debounce.postEvent
import app.click.debounce.setStateValue
import app.common.event.Event
import app.customer.CustomerInfo
import app.dispatchers.TransferResult
import app.concurrent2.awaitAndDispatch
import app.concurrent2.fold
import app.concurrent2.runPair
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.prirono.ResetRunner
import app.logging2.Logger2
import app.ui.address.AddressSelectionView
import app.usecase2.CheckNewAddressFlowUseCase
import app.usecase2.CountAll
import app.usecase2.FindMatch
import app.usecase2.LoadAddressesUseCase
import app.usecase2.LoadDefaultPreferencesUseCase
import app.usecase2.SaveAddressUseCase
import app.usecase2.SaveItem
import app.validation.address.AddressValidationError
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressEffect.AddressSaved
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressEffect.ConfirmAddress
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressEffect.Reset
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressEffect.SavingStarted
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressEffect.SuggestionFound
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressState.Content
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressState.GeneralError
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressState.Loading
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressState.NetworkError
import invoiceaddress.InvoiceAddressViewModel.InvoiceAddressState.NewAddress
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class InvoiceAddressViewModel(
    private val getInvoiceAddress: CountAll,
    private val createNewAddress: SaveItem,
    private val modifyCurrentAddress: SaveAddressUseCase,
    private val getSupportedCountries: LoadAddressesUseCase,
    private val getAddressSuggestion: FindMatch,
    private val isInOrderModify: CheckoutAvailabilityChecker,
    private val cancelOrderModifyUseCase: CheckoutRefresher,
    private val getUser: ResetRunner,
    private val mapper: AddressErrorMapper,
    private val showEInvoiceInfoDialog: CheckNewAddressFlowUseCase,
    private val hideEInvoiceInfoDialog: LoadDefaultPreferencesUseCase
) : ViewModel(), CoroutineScope {

    /**
     * The SupervisorJob is a child of viewModelScope's Job, so every launch here is cancelled when
     * the ViewModel is cleared. A failing launch, such as the country fetch, does not cancel its
     * siblings. The dispatcher is inherited from viewModelScope, which is
     * Dispatchers.Main.immediate, so the direct value write in saveAddress runs on the main
     * thread.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext.plus(SupervisorJob(viewModelScope.coroutineContext[Job]))

    /**
     * Holds one of the InvoiceAddressState variants. It is only ever written with postValue, so
     * the last of several posts in one main-thread turn wins.
     */
    private val mutableState = MutableLiveData<InvoiceAddressState>()
    val state: LiveData<InvoiceAddressState> = mutableState

    private val mutableCustomerType = MutableLiveData<LegacyCustomerType>()
    private val customerType: LiveData<LegacyCustomerType> = mutableCustomerType

    private val mutableSupportedCountries = MutableLiveData<List<EmptyAddress>>()
    private val supportedCountries: LiveData<List<EmptyAddress>> = mutableSupportedCountries

    private val mutableEffect = MutableLiveData<Event<InvoiceAddressEffect>>()
    private val effect: LiveData<Event<InvoiceAddressEffect>> = mutableEffect

    /**
     * One Event per invalid field, so a single failed save can post several in a row.
     */
    private val mutableValidationErrors = MutableLiveData<Event<AddressValidationError>>()
    private val validationErrors: LiveData<Event<AddressValidationError>> = mutableValidationErrors

    // Used for modify address
    var addressId: String? = null
        private set
    /**
     * Copied from the address version in applyLoadedAddress.
     */
    var addressKey: String? = null
        private set

    /**
     * Starts hidden, and only launchEInvoiceDialog can switch it to ShowEInvoiceDialog.
     */
    private val mutableStateFlow: MutableStateFlow<InvoiceAddressDialogEvent> = MutableStateFlow(InvoiceAddressDialogEvent.HideEInvoiceDialog)
    val stateFlowAsState: StateFlow<InvoiceAddressDialogEvent> get() = mutableStateFlow.asStateFlow()

    val supportedCountriesLiveData: LiveData<List<EmptyAddress>> get() = supportedCountries
    val customerTypeLiveData: LiveData<LegacyCustomerType> get() = customerType
    val effectLiveData: LiveData<Event<InvoiceAddressEffect>> get() = effect
    /**
     * The field validation errors and mapped violations.
     */
    val validationErrorsLiveData: LiveData<Event<AddressValidationError>> get() = validationErrors

    /**
     * Only the failure branch is handled: it logs and posts OrderModifyCancellationError. A
     * success changes no state here.
     */
    fun cancelOrderModify() {
        launch {
            (cancelOrderModifyUseCase.refreshCheckout() as TransferResult).fold(
                failure = { _, error ->
                    Logger2.logError(error.getFullMessage(), error.cause)
                    mutableEffect.postEvent(InvoiceAddressEffect.OrderModifyCancellationError)
                }
            )
        }
    }

    /**
     * Resolves a found suggestion into one of three paths. An incomplete suggestion asks the user
     * to confirm, and confirming saves the typed address unchanged. A complete suggestion that
     * matches the input is saved at once. A complete suggestion that differs is offered through
     * SuggestionFound, and the user's choice decides what is saved.
     */
    private fun submitWithSuggestion(
        suggestion: ShopAddressSuggestion,
        address: ShopCustomerAddress,
        from: AddressOpenedFrom
    ) {
        if (suggestion.isComplete()) {
            val addressesAreTheSame = suggestion.matches(address)
            if (addressesAreTheSame) {
                launchSaveAddress(address, from)
            } else {
                val effect = SuggestionFound(address, suggestion) { selectedAddressType ->
                    when (selectedAddressType) {
                        // After the suggestion is applied, withSuggestedAddress derives
                        // countryCode again from the country name, so the code follows the name
                        // the merged address carries.
                        AddressSelectionView.Companion.SelectedAddressType.SUGGESTED_ADDRESS -> launchSaveAddress(suggestion.applySuggestion(address).withSuggestedAddress(), from)
                        AddressSelectionView.Companion.SelectedAddressType.USER_ADDRESS -> launchSaveAddress(address, from)
                        // Choosing nothing saves nothing and posts nothing, so the form stays as
                        // it is.
                        AddressSelectionView.Companion.SelectedAddressType.NO_SELECTION -> {
                        }
                    }
                }
                mutableEffect.postEvent(effect)
            }
        } else {
            mutableEffect.postEvent(ConfirmAddress(address) {
                launchSaveAddress(address, from)
            })
        }
    }

    /**
     * Create path. The new address and the order-modify flag come back as a Pair.
     * applyLoadedAddress then stores the new id, so the next save goes through
     * modifyAddressSuspend.
     */
    private suspend fun saveAddressSuspend(address: ShopCustomerAddress, from: AddressOpenedFrom) {
        runPair({ createNewAddress.execute(address) }, { isInOrderModify.check() }).fold(
            { pair ->
                val (newAddress, isInOrderModify) = pair as Pair<*, *>
                applyLoadedAddress(newAddress as ShopCustomerAddress, isInOrderModify as Boolean)
                val addressId = newAddress.id?.value
                if (addressId != null) {
                    // navigateAfterSave's Reset first: postEvent posts, so of two events in one turn
                    // only the last reaches the form, and AddressSaved is the one that closes it.
                    navigateAfterSave(from)
                    mutableEffect.postEvent(AddressSaved(addressId))
                } else {
                    // Without an id, neither AddressSaved nor Reset is posted; the failure is only
                    // logged.
                    Logger2.logSafely(
                        "Can not find addressId in $newAddress",
                        IllegalStateException("Can not find addressId in $newAddress"),
                        "InvoiceAddressViewModel@createAddress"
                    )
                }
            },
            ::handleError
        )
    }

    /**
     * Each mapped violation is posted as its own Event. Reset follows only after all of them, from
     * inside the coroutine.
     */
    private fun showValidationErrors(violations: Map<String, String>) {
        launch {
            mapper.mapViolations(violations).forEach {
                mutableValidationErrors.postEvent(it)
            }
            mutableEffect.postEvent(Reset)
        }
    }

    /**
     * Prefills a new address from the profile. If the profile call fails, NewAddress keeps all its
     * defaults, and defaultCountry is never taken from the profile on either path.
     */
    private fun fetchUser() {
        launch {
            (getUser() as TransferResult).fold(
                {
                    it as CustomerInfo
                    mutableState.postValue(
                        NewAddress(
                            firstName = it.firstName,
                            lastName = it.lastName,
                            salutation = it.salutation
                        )
                    )
                },
                { _, _ -> mutableState.postValue(NewAddress()) }
            )
        }
    }

    /**
     * Matches the profile type against the LegacyCustomerType names, ignoring case. For example,
     * "personal" matches PERSONAL. A type that matches no constant, or a failed call, yields
     * PERSONAL, so the LiveData always receives a value.
     */
    private fun fetchCustomerType() {
        launch {
            (getUser() as TransferResult).fold(
                success = { userData ->
                    userData as CustomerInfo
                    val customerType = LegacyCustomerType.values()
                        .find {
                            it.name.equals(
                                other = userData.type,
                                ignoreCase = true
                            )
                        } ?: LegacyCustomerType.PERSONAL

                    mutableCustomerType.postValue(customerType)
                },
                failure = { status, error ->
                    Logger2.logErrorDetails(
                        error,
                        "InvoiceAddressViewModel@fetchCustomerType",
                        "Cannot fetch customer type - Status: ${status.name}"
                    )
                    mutableCustomerType.postValue(LegacyCustomerType.PERSONAL)
                }
            )
        }
    }

    /**
     * On failure, the list becomes a single EmptyAddress, so it is not left empty after a failed
     * fetch.
     */
    private fun fetchSupportedCountries() {
        launch {
            getSupportedCountries.loadAddresses().fold(
                success = { addressEmptyList ->
                    @Suppress("UNCHECKED_CAST")
                    mutableSupportedCountries.postValue(addressEmptyList as List<EmptyAddress>)
                },
                failure = { status, error ->
                    Logger2.logErrorDetails(
                        error,
                        "InvoiceAddressViewModel@fetchSupportedCountries",
                        "Cannot fetch supportedCountries - Status: ${status.name}"
                    )

                    mutableSupportedCountries.postValue(listOf(EmptyAddress()))
                }
            )
        }
    }

    /**
     * These are two independent launches; neither waits for the other.
     */
    private fun fetchCustomerTypeAndCountries() {
        fetchCustomerType()
        fetchSupportedCountries()
    }

    /**
     * A ShopCustomerAddress result shows Content. Any other result starts fetchUser, which later
     * posts NewAddress. Reset is posted in both cases, but a failure only changes state through
     * postErrorState and posts no Reset.
     */
    private fun loadAddress() {
        launch {
            runPair({ getInvoiceAddress.execute() }, { isInOrderModify.check() }).fold(
                success = { pair ->
                    val (customerAddress, isInOrderModify) = pair as Pair<*, *>
                    if (customerAddress is ShopCustomerAddress) {
                        applyLoadedAddress(customerAddress, isInOrderModify as Boolean)
                    } else {
                        fetchUser()
                    }
                    mutableEffect.postEvent(Reset)
                },
                failure = { status, error ->
                    Logger2.logErrorDetails(
                        error,
                        "InvoiceAddressViewModel@loadAddress",
                        "Cannot fetch address - Status: ${status.name}"
                    )
                    postErrorState(status, error)
                }
            )
        }
    }

    private fun launchSaveAddress(address: ShopCustomerAddress, from: AddressOpenedFrom) {
        launch {
            // addressId is read when the coroutine runs, so a create that finished in the meantime
            // turns this save into a modify.
            val addressId = addressId
            if (addressId != null) {
                modifyAddressSuspend(addressId, address, from)
            } else {
                saveAddressSuspend(address, from)
            }
        }
    }

    /**
     * Modify path. On success, it posts the navigation effect and then AddressSaved with the id it
     * was given. state is not refreshed here.
     */
    private suspend fun modifyAddressSuspend(
        addressId: String,
        address: ShopCustomerAddress,
        from: AddressOpenedFrom
    ) {
        modifyCurrentAddress.saveAddress(addressId, address).fold(
            {
                navigateAfterSave(from)
                mutableEffect.postEvent(AddressSaved(addressId))
            },
            ::handleError
        )
    }

    /**
     * Mutates the passed address: country is set to the name of the supported country whose code
     * equals countryCode. If the list has not arrived yet, because startLoading fetches it
     * alongside the address, or if no code matches, the name falls back to EmptyAddress().name.
     */
    private fun applyLoadedAddress(
        customerAddress: ShopCustomerAddress,
        isInOrderModify: Boolean
    ) {
        addressId = customerAddress.id?.value
        addressKey = customerAddress.version
        val country = supportedCountries.value?.find { it.code == customerAddress.countryCode }?.name ?: EmptyAddress().name
        customerAddress.country = country
        mutableState.postValue(Content(customerAddress, isInOrderModify))
    }

    /**
     * This is the reverse lookup, from country name to code, with the same fallback to
     * EmptyAddress. copy leaves the receiver untouched.
     */
    private fun ShopCustomerAddress.withSuggestedAddress(): ShopCustomerAddress {
        val countryCode = supportedCountries.value?.find { it.name == this.country }?.code ?: EmptyAddress().code
        return copy(countryCode = countryCode)
    }

    /**
     * Runs the same loads as startLoading but posts no Loading state first.
     */
    fun reloadAll() {
        loadAddress()
        fetchCustomerTypeAndCountries()
    }

    /**
     * Loading is posted before the fetches start. The country list and the address load run
     * concurrently, with no ordering between them.
     */
    fun startLoading() {
        mutableState.postValue(Loading)
        fetchCustomerTypeAndCountries()
        loadAddress()
    }

    fun postLoading() {
        mutableState.postValue(Loading)
    }

    /**
     * Only SIDE_DRAWER posts a Reset before AddressSaved. From CHECKOUT, AddressSaved is the only
     * effect.
     */
    private fun navigateAfterSave(from: AddressOpenedFrom) {
        when (from) {
            AddressOpenedFrom.SIDE_DRAWER -> mutableEffect.postEvent(Reset)
            AddressOpenedFrom.CHECKOUT -> {
            }
        }
    }

    /**
     * NETWORK_ERROR and TIMEOUT_ERROR show NetworkError and every other type shows GeneralError,
     * which is the reverse default of postErrorState.
     */
    fun postDialogError(status: ErrorType) {
        when (status) {
            ErrorType.NETWORK_ERROR, ErrorType.TIMEOUT_ERROR -> mutableState.postValue(NetworkError)
            else -> mutableState.postValue(GeneralError)
        }
    }

    /**
     * A true result from isNewAddressFlowEnabled shows the dialog. false, or the third handler,
     * hides it.
     */
    fun launchEInvoiceDialog() {
        launch {
            awaitAndDispatch<Boolean>(
                { showEInvoiceInfoDialog.isNewAddressFlowEnabled() },
                { isNewAddressFlowEnabled ->
                    if (isNewAddressFlowEnabled) mutableStateFlow.setStateValue(InvoiceAddressDialogEvent.ShowEInvoiceDialog)
                    else mutableStateFlow.setStateValue(InvoiceAddressDialogEvent.HideEInvoiceDialog)
                },
                { mutableStateFlow.setStateValue(InvoiceAddressDialogEvent.HideEInvoiceDialog) }
            )
        }
    }

    /**
     * Both handlers hide the dialog, so it closes whether or not loadDefaultPreferences succeeds.
     */
    fun dismissEInvoiceDialog() {
        launch {
            awaitAndDispatch<Any?>(
                { hideEInvoiceInfoDialog.loadDefaultPreferences() as TransferResult },
                { mutableStateFlow.setStateValue(InvoiceAddressDialogEvent.HideEInvoiceDialog) },
                { mutableStateFlow.setStateValue(InvoiceAddressDialogEvent.HideEInvoiceDialog) }
            )
        }
    }

    /**
     * Shared failure handler for save and suggestion calls. A ValidationException has its
     * violation keys replaced by their value strings and goes to field errors. Any other error
     * changes screen state. Reset is posted at once, and in the validation case a second Reset
     * follows from showValidationErrors.
     */
    private fun handleError(status: ErrorType, error: TransferError) {
        val cause = error.cause
        if (cause is ValidationException) showValidationErrors(cause.violations.mapKeys { it.key.value })
        else postErrorState(status, error)
        mutableEffect.postEvent(Reset)
    }

    /**
     * USER_ERROR and AUTHORIZATION_ERROR show GeneralError. CANCELED leaves state as it was, and
     * every other type shows NetworkError.
     */
    private fun postErrorState(status: ErrorType, error: TransferError) {
        when (status) {
            ErrorType.USER_ERROR, ErrorType.AUTHORIZATION_ERROR -> mutableState.postValue(GeneralError)
            ErrorType.CANCELED -> {
                // do nothing
            }
            else -> mutableState.postValue(NetworkError)
        }
    }

    /**
     * SavingStarted goes first. Local field checks then either post the errors plus a Reset, with
     * no network call, or continue. The address is normalized with withSuggestedAddress so
     * countryCode matches the chosen country name, and then a suggestion is requested. A null
     * suggestion saves directly.
     */
    fun saveAddress(address: ShopCustomerAddress, addressOpenedFrom: AddressOpenedFrom) {
        mutableEffect.postEvent(SavingStarted)
        val errors = address.findInvalidFields()
        if (errors.isEmpty()) {
            val suggestedAddress = address.withSuggestedAddress()
            launch {
                getAddressSuggestion.findMatch(suggestedAddress).fold(
                    {
                        if (it == null) {
                            launchSaveAddress(suggestedAddress, addressOpenedFrom)
                        } else {
                            // Setting value directly, on the main thread, delivers this Reset at
                            // once. A postEvent here would be overwritten by the SuggestionFound
                            // or ConfirmAddress that submitWithSuggestion posts in the same turn.
                            mutableEffect.value = Event(Reset)
                            submitWithSuggestion(it as ShopAddressSuggestion, suggestedAddress, addressOpenedFrom)
                        }
                    },
                    ::handleError
                )
            }
        } else {
            errors.forEach { mutableValidationErrors.postEvent(it) }
            mutableEffect.postEvent(Reset)
        }
    }

    /**
     * ConfirmAddress and SuggestionFound carry callbacks that call back into launchSaveAddress.
     * The generated equals compares those lambdas by reference.
     */
    sealed class InvoiceAddressEffect {
        data object Reset : InvoiceAddressEffect()
        data object SavingStarted : InvoiceAddressEffect()
        data class AddressSaved(val addressId: String) : InvoiceAddressEffect()
        data class ConfirmAddress(
            val inputAddress: ShopCustomerAddress,
            val submitAnywayAction: () -> Unit
        ) : InvoiceAddressEffect()

        data class SuggestionFound(
            val userAddress: ShopCustomerAddress,
            val suggestedAddress: ShopAddressSuggestion,
            val submitAction: (AddressSelectionView.Companion.SelectedAddressType) -> Unit
        ) : InvoiceAddressEffect()

        data object OrderModifyCancellationError : InvoiceAddressEffect()
    }

    /**
     * Content shows an existing address, and NewAddress prefills an empty form. NetworkError and
     * GeneralError are set by postErrorState and postDialogError.
     */
    sealed interface InvoiceAddressState {

        data class Content(
            val address: ShopCustomerAddress,
            val isInOrderModify: Boolean
        ) : InvoiceAddressState

        data object Loading : InvoiceAddressState

        /**
         * Every field has a default, so NewAddress() is the fully empty form used when the profile
         * call fails.
         */
        data class NewAddress(
            val defaultCountry: String = EmptyAddress().name,
            val firstName: String? = null,
            val lastName: String? = null,
            val salutation: Salutation = Salutation.UNKNOWN
        ) : InvoiceAddressState

        data object NetworkError : InvoiceAddressState
        data object GeneralError : InvoiceAddressState
    }

    sealed class InvoiceAddressDialogEvent {
        data object ShowEInvoiceDialog : InvoiceAddressDialogEvent()
        data object HideEInvoiceDialog : InvoiceAddressDialogEvent()
    }

    companion object
}
