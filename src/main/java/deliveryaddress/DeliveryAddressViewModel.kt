/*
 * Drives a delivery address form that either edits an existing address or creates a new one,
 * publishing screen state, one-off events, validation errors and the customer type through
 * LiveData. initialize stores the address id, default flag and navigation flow, then loads either
 * the stored address or, when there is no id, the customer's name and type for an empty form.
 * submitAddress checks fields locally, asks for an address suggestion, and may hand the user a
 * choice through an event callback before saving. Saving creates when no id is held and updates
 * otherwise; a successful create stores the returned id, so later saves become updates.
 */
package deliveryaddress

import address.AddressId
import address.ShopAddressResult.ShopCustomerAddress
import address.ShopAddressSuggestion
import address.ValidationException
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.mineto.app.data.shop.address.model.LegacyCustomerType
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressEvent.AddressSaved
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressEvent.ConfirmAddress
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressEvent.Reset
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressEvent.SavingStarted
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressEvent.SuggestionFound
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressState.Content
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressState.GeneralError
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressState.Loading
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressState.NetworkError
import deliveryaddress.DeliveryAddressViewModel.DeliveryAddressState.NewAddress
import app.validation.address.AddressValidationError
import app.click.debounce.postEvent
import app.common.event.Event
import app.logging2.Logger2
import address2.AddressErrorMapper
import app.address.navigation.AddressNavigation.NavigationFlow
import app.concurrent2.fold
import outcome.onSuccess
import app.ui.address.AddressSelectionView.Companion.SelectedAddressType
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.usecase2.ClearAll
import app.usecase2.ExistsByName
import app.usecase2.FindMatch
import app.usecase2.SaveAddressUseCase
import app.usecase2.SaveItem
import app.prirono.ResetRunner
import app.address.validation.findInvalidFields
import address.ShopAddressSuggestion.Companion.applySuggestion
import address.ShopAddressSuggestion.Companion.isComplete
import address.ShopAddressSuggestion.Companion.matches
import app.customer.CustomerInfo
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DeliveryAddressViewModel constructor(
    private val getAddressById: ExistsByName,
    private val createNewAddress: SaveItem,
    private val modifyAddress: SaveAddressUseCase,
    private val getDeliveryAddressList: ClearAll,
    private val getAddressSuggestion: FindMatch,
    private val getUser: ResetRunner,
    private val mapper: AddressErrorMapper
) : ViewModel(), CoroutineScope {
    /**
     * launch calls in this class run in viewModelScope's context, so their coroutines are
     * cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Null means the form is for a new address; it is set from initialize, from a loaded address
     * and from a successful create, and refreshAll and saveAddress branch on it.
     */
    private var addressId: String? = null

    /**
     * Default flag the screen was opened with; shouldMarkAsDefault combines it with the address's
     * own flag.
     */
    private var isDefault: Boolean = false
    /**
     * Counted from the delivery address list on each refresh and raised by one after every
     * successful create; a failed list load leaves the previous count.
     */
    var addressCount = 0
        private set

    private var navigationFlow: NavigationFlow = NavigationFlow.DEFAULT

    private val mutableCustomerType = MutableLiveData<LegacyCustomerType>()
    val customerType: LiveData<LegacyCustomerType> = mutableCustomerType

    private val mutableState = MutableLiveData<DeliveryAddressState>()
    val state: LiveData<DeliveryAddressState> = mutableState

    private val mutableEvent = MutableLiveData<Event<DeliveryAddressEvent>>()
    val event: LiveData<Event<DeliveryAddressEvent>> = mutableEvent

    private val mutableValidationErrors = MutableLiveData<Event<AddressValidationError>>()
    val validationErrors: LiveData<Event<AddressValidationError>> = mutableValidationErrors

    /**
     * Screen states: Content for an existing address, NewAddress for an empty form prefilled with
     * the customer's name, plus a loading state and two error states.
     */
    sealed class DeliveryAddressState {
        data object Loading : DeliveryAddressState()
        data class Content(
            val address: ShopCustomerAddress,
            val isDefault: Boolean,
            val navigationFlow: NavigationFlow
        ) : DeliveryAddressState()

        data class NewAddress(
            val firstName: String? = null,
            val lastName: String? = null,
            val isDefault: Boolean
        ) : DeliveryAddressState()

        data object NetworkError : DeliveryAddressState()
        data object GeneralError : DeliveryAddressState()
    }

    sealed class DeliveryAddressEvent {
        data object ShowRetryIndicator : DeliveryAddressEvent()
        data object HideRetryIndicator : DeliveryAddressEvent()

        /**
         * submitAction is called with the user's pick; NO_SELECTION saves nothing.
         */
        data class SuggestionFound(
            val userAddress: ShopCustomerAddress,
            val suggestedAddress: ShopAddressSuggestion,
            val submitAction: (SelectedAddressType) -> Unit
        ) : DeliveryAddressEvent()

        /**
         * submitAnywayAction saves the typed address unchanged.
         */
        data class ConfirmAddress(
            val inputAddress: ShopCustomerAddress,
            val submitAnywayAction: () -> Unit
        ) : DeliveryAddressEvent()

        data class AddressSaved(
            private val addressId: String
        ) : DeliveryAddressEvent()

        data object Reset : DeliveryAddressEvent()
        data object SavingStarted : DeliveryAddressEvent()
    }

    /**
     * A null addressId leaves any id already held untouched rather than clearing it.
     */
    fun initialize(addressId: String?, isDefaultAddress: Boolean, navigationFlow: NavigationFlow) {
        if (addressId != null) {
            this.addressId = AddressId(addressId).value
        }

        this.navigationFlow = navigationFlow
        isDefault = isDefaultAddress
        reload()
    }

    /**
     * Unlike retry, shows the loading state before refetching.
     */
    fun reload() {
        mutableState.postValue(Loading)
        refreshAll()
    }

    fun retry() {
        refreshAll()
    }

    /**
     * CANCELED only logs and keeps the current state; any status other than the three named ones
     * shows the network error state.
     */
    fun showErrorStatus(status: ErrorType) {
        when (status) {
            ErrorType.USER_ERROR -> mutableState.postValue(GeneralError)
            ErrorType.AUTHORIZATION_ERROR -> mutableState.postValue(GeneralError)
            ErrorType.CANCELED -> Logger2.logError("cancelled")
            else -> mutableState.postValue(NetworkError)
        }
    }

    /**
     * SavingStarted goes out before any check, so every branch below ends by posting Reset
     * (directly or through handleError) or by saving.
     */
    fun submitAddress(address: ShopCustomerAddress) {
        mutableEvent.postEvent(SavingStarted)
        // Local field check; the suggestion service is only asked when no field is invalid.
        val invalidFields = address.findInvalidFields()

        when {
            invalidFields.isEmpty() -> launch {
                val result = getAddressSuggestion.findMatch(address)
                result.fold(
                    success = {
                        when (it) {
                            // No suggestion returned means nothing to compare, so the typed
                            // address is saved as it is.
                            null -> saveAddress(address)
                            is ShopAddressSuggestion -> {
                                // Set synchronously here, unlike the posted events elsewhere,
                                // before the suggestion handling posts its own event.
                                mutableEvent.value = Event(Reset)
                                handleSuggestionResult(it, address)
                            }
                        }
                    },
                    failure = { status, cause ->
                        handleError(
                            status,
                            cause
                        )
                    }
                )
            }

            else -> {
                // Each invalid field is posted as its own validation error event.
                invalidFields.forEach { mutableValidationErrors.postEvent(it) }
                mutableEvent.postEvent(Reset)
            }
        }
    }

    // Saves directly when the suggestion matches, otherwise lets the user choose or confirm.
    private fun handleSuggestionResult(
        suggestion: ShopAddressSuggestion,
        userAddress: ShopCustomerAddress
    ) {
        // An incomplete suggestion cannot be offered as a replacement, so the user is only asked
        // to confirm the typed address.
        when {
            suggestion.isComplete() ->
                when {
                    suggestion.matches(userAddress) -> saveAddress(
                        userAddress
                    )
                    else -> {
                        mutableEvent.postEvent(
                            SuggestionFound(
                                userAddress,
                                suggestion
                            ) {
                                when (it) {
                                    // applySuggestion merges the suggestion into the user's
                                    // address and that merged address is saved.
                                    SelectedAddressType.SUGGESTED_ADDRESS -> saveAddress(
                                        suggestion.applySuggestion(
                                            userAddress
                                        )
                                    )
                                    SelectedAddressType.USER_ADDRESS -> saveAddress(userAddress)
                                    SelectedAddressType.NO_SELECTION -> Unit
                                }
                            })
                    }
                }

            else -> mutableEvent.postEvent(ConfirmAddress(userAddress) { saveAddress(userAddress) })
        }
    }

    private fun createAddress(userAddress: ShopCustomerAddress) {
        launch {
            // The result value is cast to ShopCustomerAddress, so the use case is expected to
            // return the stored address.
            val result = createNewAddress.execute(userAddress)
            result.fold(
                success = {
                    it as ShopCustomerAddress
                    addressId = it.id?.value
                    addressCount += 1
                    showAddressContent(it)
                    mutableEvent.postEvent(Reset)
                    postSavedResult(it.id?.value)
                },
                failure = { status, cause ->
                    handleError(status, cause)
                }
            )
        }
    }

    /**
     * The id read here decides the path: with no id a new address is created, otherwise the held
     * id is updated.
     */
    private fun saveAddress(address: ShopCustomerAddress) {
        launch {
            when (val id = addressId) {
                null -> createAddress(address)
                else -> updateAddress(AddressId(id).value, address)
            }
        }
    }

    /**
     * Server-side violations arrive keyed by field name; the mapper turns them into the same error
     * type that local validation posts.
     */
    private fun showValidationErrors(violations: Map<String, String>) {
        launch {
            val errors = mapper.mapViolations(violations)
            errors.forEach { mutableValidationErrors.postEvent(it) }
            mutableEvent.postEvent(Reset)
        }
    }

    /**
     * Besides the Content state, the loaded address's customer type is published so the form can
     * adapt its fields.
     */
    private fun loadAddress(addressId: String) {
        launch {
            getAddressById.execute(addressId).fold(
                success = {
                    it as ShopCustomerAddress
                    mutableCustomerType.postValue(it.customerType)
                    showAddressContent(it)
                },
                failure = { status, cause ->
                    Logger2.logErrorDetails(
                        cause, "DeliveryAddressViewModel@getAddress",
                        "Cannot fetch address - Status: ${status.name}"
                    )
                    showErrorStatus(status)
                }
            )
        }
    }

    private fun loadAddressCount() {
        launch {
            val result = getDeliveryAddressList.execute()
            // Only a successful list load changes the count; the list's element type is not
            // checked, only its size is used.
            result.onSuccess<List<*>> { addressCount = it.size }
        }
    }

    /**
     * Validation failures from the server go back to the form as field errors, while any other
     * failure changes the screen state; Reset is posted in both cases.
     */
    private fun handleError(status: ErrorType, error: TransferError) =
        when (val cause = error.cause) {
            is ValidationException -> {
                showValidationErrors(cause.violations.mapKeys { it.key.value })
            }
            else -> showErrorStatus(status)
        }.also { mutableEvent.postEvent(Reset) }

    /**
     * The screen's flag wins when it is true; otherwise the address's own flag is used. Example:
     * opened with isDefault false and an address flagged default gives true; opened with true
     * gives true whatever the address says.
     */
    private fun shouldMarkAsDefault(address: ShopCustomerAddress) =
        if (!isDefault) address.isDefault else isDefault

    /**
     * The address count is always refreshed, while the second load depends on whether an id is
     * held: without one the new-address form is prepared from the customer's data.
     */
    private fun refreshAll() {
        loadAddressCount()
        addressId.let {
            when (it) {
                null -> loadCustomerType()
                else -> loadAddress(it)
            }
        }
    }

    /**
     * getUser's result is cast to TransferResult and its success value to CustomerInfo.
     */
    private fun loadCustomerType() {
        launch {
            (getUser() as TransferResult)
                .fold(
                    success = {
                        it as CustomerInfo
                        val customerType = LegacyCustomerType.values()
                            .find { value ->
                                value.name.equals(it.type, ignoreCase = true)
                            } ?: LegacyCustomerType.PERSONAL
                        mutableCustomerType.postValue(customerType)
                        mutableState.postValue(
                            NewAddress(it.firstName, it.lastName, isDefault)
                        )
                    },
                    failure = { status, error ->
                        Logger2.logErrorDetails(
                            error,
                            "DeliveryAddressViewModel@loadUserInformation",
                            "Cannot fetch customer type - Status: ${status.name}"
                        )
                        mutableCustomerType.postValue(LegacyCustomerType.PERSONAL)
                        mutableState.postValue(NewAddress(isDefault = isDefault))
                    }
                )
        }
    }

    private fun updateAddress(addressId: String, address: ShopCustomerAddress) {
        launch {
            val result = modifyAddress.saveAddress(addressId, address)
            result.fold(
                success = {
                    refreshAll()
                    // Reset first, as createAddress does: postEvent posts, so of two events in one
                    // turn only the last arrives, and AddressSaved is the one that closes the form.
                    mutableEvent.postEvent(Reset)
                    postSavedResult(addressId)
                },
                failure = { status, cause ->
                    handleError(status, cause)
                }
            )
        }
    }

    /**
     * A saved address without an id cannot be reported as saved, so an error status is shown
     * instead.
     */
    private fun postSavedResult(addressId: String?) {
        when (addressId) {
            null -> showErrorStatus(ErrorType.GENERAL_ERROR)
            else -> mutableEvent.postEvent(AddressSaved(addressId))
        }
    }

    private fun showAddressContent(address: ShopCustomerAddress) {
        // An address without an id leaves the held id unchanged.
        address.id?.let { addressId = it.value }
        mutableState.postValue(Content(address, shouldMarkAsDefault(address), navigationFlow))
    }

    companion object
}
