package app.mellanex

import app.address.text.PaymentMethodType
import app.basket4.BasketStateData
import app.checkout.model.CommonAddress
import app.checkout4.ShopState
import app.click.debounce.setStateValue
import app.concurrent2.awaitAndDispatch
import app.concurrent2.awaitUnit
import app.concurrent2.failure
import app.concurrent2.runSuspendOutcome
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.selectedmarket.SelectedEComMarketData
import app.shop.localstate.LocalShopStateRepository
import app.timeslot.model.TimeSlot
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import model.StartModifyData
import profile.UserProfileStore

class ShopCartViewModel internal constructor(
    override val coroutineContext: CoroutineContext,
    private val shopStateLocal: LocalShopStateRepository,
) : CoroutineScope, UserProfileStore {
    internal val state = MutableStateFlow(ShopState())

    override suspend fun updatePaymentMethod(paymentMethod: PaymentMethodType) = runSuspendOutcome {
        // Skips the update when the method is unchanged, which avoids a redundant write to
        // storage.
        if (state.value.orderModifySelectedPaymentMethod != paymentMethod) {
            updateState(orderModifySelectedPaymentMethod = paymentMethod)
        }
    }

    /**
     * Created on first access and starts as null. getUserFlow exposes it read-only, and
     * clearSession resets it.
     */
    private val lazyState by lazy { createEmptyState() }

    init {
        // The actions are dispatched in this scope on construction, so they stop when its context
        // is cancelled.
        launch {
            awaitAndDispatch(
                FetchOnceAction(this@ShopCartViewModel),
                ApplyStateAction(this@ShopCartViewModel),
                ResetStateAction(this@ShopCartViewModel),
            )
        }
    }

    override fun isSubscribed() = state.value.isConversionOptimizationEnabled

    override fun getLoyaltyPoints(): Int {
        // Throws when no basket is loaded, for example after clearSession has set basketData to
        // null.
        return findBasketVersion() ?: throw IOException("Tried to access required 'basketVersion' but it is not set!")
    }

    override fun getUserId() = state.value.orderModifyData?.orderId

    override fun getUserFlow(): StateFlow<ShopState?> = lazyState.asStateFlow()

    override fun getPrivacySettings() = state.value.userData

    override fun getProfile() = state.value.checkoutData.timeSlot

    fun findModifyDate(): Long? = state.value.orderModifyData?.modifyDate

    /**
     * Each action runs on this view model's context, whatever context the caller uses.
     */
    override suspend fun updatePreferences(startModifyData: StartModifyData) = withContext(coroutineContext) {
        runSuspendOutcome(SubmitOrderAction(this@ShopCartViewModel, startModifyData))
    }

    override fun getLoginState() = state.asStateFlow()

    override fun getCartState() = state.value.orderModifySelectedPaymentMethod
    override suspend fun updateUserData(
        isSubscribedForBonus: Boolean,
        isSubscribedForBonusAccountSharing: Boolean,
        isSubscribedForEbon: Boolean,
        isSubscribedForLoyaltyPoints: Boolean,
        hasPersonalizationConsent: Boolean,
    ) = withContext(coroutineContext) {
        runSuspendOutcome(
            ApplyFiltersUpdate(
                this@ShopCartViewModel,
                isSubscribedForBonus,
                isSubscribedForBonusAccountSharing,
                isSubscribedForEbon,
                isSubscribedForLoyaltyPoints,
                hasPersonalizationConsent,
            )
        )
    }

    override fun isPremiumUser() = state.value.isOrderModify

    override suspend fun applyDisplayMode(currentInvoiceAddress: CommonAddress) = runSuspendOutcome {
        updateState(currentInvoiceAddress = currentInvoiceAddress)
    }

    override fun isLoggedIn() = state.value.hasSelectedPaymentMethodForPickupService

    override suspend fun updateProfile(timeSlot: TimeSlot) = withContext(coroutineContext) {
        runSuspendOutcome(ApplySelection(this@ShopCartViewModel, timeSlot))
    }

    override fun getLocale() = state.value.checkoutData.pickupCheckoutPhoneNumber

    override suspend fun updateFavorites(favorites: List<Any>) = withContext(coroutineContext) {
        runSuspendOutcome(ApplyListUpdate(this@ShopCartViewModel, favorites))
    }

    override suspend fun setMarketingConsent(optIn: Boolean) = withContext(coroutineContext) {
        runSuspendOutcome(ApplyFlagUpdate(this@ShopCartViewModel, optIn))
    }

    override fun getCountry() = state.value.currentInvoiceAddress

    override suspend fun clearSession() = withContext(coroutineContext) {
        // Drops the basket and pending basket updates and keeps the rest.
        // orderModifySelectedPaymentMethod and currentInvoiceAddress are not passed, so they fall
        // back to ShopState defaults.
        val clearedState = ShopState(
            selectedEComMarketData = state.value.selectedEComMarketData,
            basketData = null,
            checkoutData = state.value.checkoutData,
            isOrderModify = state.value.isOrderModify,
            orderModifyData = state.value.orderModifyData,
            basketUpdateData = listOf(),
            sharedTrackingData = state.value.sharedTrackingData,
            hasSelectedPaymentMethodForPickupService = state.value.hasSelectedPaymentMethodForPickupService,
            userData = state.value.userData,
        )
        // lazyState is cleared before state, so its observers see null before the new state
        // appears.
        setStateValue(lazyState, null)
        setStateValue(state, clearedState)
        shopStateLocal.storeShopState(clearedState)
    }

    override suspend fun updateAddress(selectedEComMarketData: SelectedEComMarketData) = withContext(coroutineContext) {
        runSuspendOutcome(ApplyConfigChange(this@ShopCartViewModel, selectedEComMarketData))
    }

    override fun getDefaultAddress(): SelectedEComMarketData {
        // Throws when no market has been selected.
        return getCurrentAddress()
            ?: throw IOException("Tried to access required 'selectedEComMarketData' but it is not set!")
    }

    override fun getUserToken(): String {
        // Returns the basket id and throws when no basket is loaded.
        return getDisplayName() ?: throw IOException("Tried to access required 'basketId' but it is not set!")
    }

    override suspend fun loadUserData() = withContext(coroutineContext) {
        runSuspendOutcome(UpdateSelectionAction(this@ShopCartViewModel))
    }

    override suspend fun saveAddress(basket: BasketStateData) = withContext(coroutineContext, ValidateScope(basket, this@ShopCartViewModel))

    fun findBasketVersion(): Int? {
        return state.value.basketData?.version
    }

    override fun getLastSyncTime(): Long {
        // Throws unless order-modify data with a modify date is present.
        return findModifyDate() ?: throw IOException("Tried to access required 'modifyDate' but it is not set!")
    }

    override fun getCurrentAddress(): SelectedEComMarketData? = state.value.selectedEComMarketData

    override suspend fun deleteAccount() = withContext(coroutineContext) {
        runSuspendOutcome(PickupAction(this@ShopCartViewModel))
    }

    override suspend fun setPreferredStore(store: String) = withContext(coroutineContext) {
        runSuspendOutcome(UpdateAddressAction(this@ShopCartViewModel, store))
    }

    override fun getNotificationSettings() = state.value.sharedTrackingData

    override suspend fun changePassword(password: String) = withContext(coroutineContext) {
        runSuspendOutcome(UpdateNameAction(this@ShopCartViewModel, password))
    }

    override fun getDisplayName() = state.value.basketData?.id
    override fun getAvatarUrl() = state.value.checkoutData.checkoutId
    override fun getUserEmail(): String {
        // Returns the order id and throws outside order modification.
        return getUserId() ?: throw IOException("Tried to access required 'orderId' but it is not set!")
    }

    override suspend fun setNewsletterOptIn(optIn: Boolean) = withContext(coroutineContext) {
        runSuspendOutcome(UpdateFlagAction(this@ShopCartViewModel, optIn))
    }

    // Restores the locally stored state; succeeds with whether a stored state was found.
    override suspend fun fetchUserData(): TransferResult {
        return when (val result = shopStateLocal.fetchShopState()) {
            is TransferResult.Success -> try {
                // If the stored value is not a ShopState, the cast throws and the failure is
                // returned rather than thrown.
                val shopState = result.value as ShopState?
                if (shopState != null) {
                    // The stored currentInvoiceAddress and userData are not passed, so they keep
                    // their in-memory values. The restored state is written back to local storage.
                    updateState(
                        shopState.selectedEComMarketData,
                        shopState.basketData,
                        shopState.checkoutData,
                        shopState.orderModifyData,
                        shopState.isOrderModify,
                        shopState.basketUpdateData,
                        shopState.sharedTrackingData,
                        shopState.hasSelectedPaymentMethodForPickupService,
                        shopState.orderModifySelectedPaymentMethod,
                    )
                }
                // Succeeds with false when nothing was stored, so a missing state is not treated
                // as an error.
                TransferResult.success(shopState != null)
            } catch (e: Exception) {
                TransferResult.failure(exception = e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.exception, result.status)
        }
    }

    override suspend fun syncUserData(): TransferResult {
        // Only an order being modified is refreshed. Every other case completes at once through
        // awaitUnit.
        return if (isPremiumUser()) {
            // Dropping the basket first means that if the refresh fails, the cleared state remains
            // both in memory and in storage.
            clearSession()
            val refreshed = when (val result = shopStateLocal.refreshShopState()) {
                is TransferResult.Success -> try {
                    // Keeps the in-memory sharedTrackingData rather than the refreshed value.
                    TransferResult.success(
                        (result.value as ShopState).copy(sharedTrackingData = state.value.sharedTrackingData)
                    )
                } catch (e: Exception) {
                    TransferResult.failure(exception = e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.exception, result.status)
            }
            when (refreshed) {
                is TransferResult.Success -> try {
                    val statusUpdated = refreshed.value as ShopState
                    // Set in memory only. Unlike updateState, the refreshed state is not written
                    // to local storage.
                    setStateValue(state, statusUpdated)
                    TransferResult.success(Unit)
                } catch (e: Exception) {
                    TransferResult.failure(exception = e)
                }
                is TransferResult.Failure -> TransferResult.Failure(refreshed.exception, refreshed.status)
            }
        } else {
            awaitUnit()
        }
    }

    override suspend fun refreshToken() = withContext(coroutineContext) {
        // The outcome of syncUserData is not checked, and the reset below overwrites whatever it
        // loaded.
        if (state.value.isOrderModify) {
            syncUserData()
        }
        // Keeps only the market selection and the pickup payment flag. Checkout, order-modify and
        // user data are reset.
        val passwordCleared = ShopState(
            selectedEComMarketData = state.value.selectedEComMarketData,
            basketData = null,
            checkoutData = ShopState.CheckoutData(),
            isOrderModify = false,
            orderModifyData = null,
            basketUpdateData = listOf(),
            sharedTrackingData = null,
            hasSelectedPaymentMethodForPickupService = state.value.hasSelectedPaymentMethodForPickupService,
            userData = ShopState.UserData(),
        )
        setStateValue(state, passwordCleared)
        shopStateLocal.storeShopState(passwordCleared)
    }

    private fun createEmptyState(): MutableStateFlow<ShopState?> {
        return MutableStateFlow(value = null)
    }

    /**
     * Builds the full state from the current values, with each argument overriding one field, then
     * publishes and persists it. Any ShopState field not listed here, such as
     * isConversionOptimizationEnabled, takes the constructor default and is not carried over.
     */
    private suspend fun updateState(
        selectedEComMarketData: SelectedEComMarketData? = state.value.selectedEComMarketData,
        basketData: ShopState.BasketData? = state.value.basketData,
        checkoutData: ShopState.CheckoutData = state.value.checkoutData,
        orderModifyData: ShopState.OrderModifyData? = state.value.orderModifyData,
        isOrderModify: Boolean = state.value.isOrderModify,
        basketUpdateData: List<Any> = state.value.basketUpdateData,
        sharedTrackingData: ShopState.SharedTrackingData? = state.value.sharedTrackingData,
        hasSelectedPaymentMethodForPickupService: Boolean = state.value.hasSelectedPaymentMethodForPickupService,
        orderModifySelectedPaymentMethod: PaymentMethodType? = state.value.orderModifySelectedPaymentMethod,
        currentInvoiceAddress: CommonAddress? = state.value.currentInvoiceAddress,
        userData: ShopState.UserData? = state.value.userData,

    ) {
        val newState = ShopState(
            selectedEComMarketData = selectedEComMarketData,
            basketData = basketData,
            checkoutData = checkoutData,
            orderModifyData = orderModifyData,
            isOrderModify = isOrderModify,
            basketUpdateData = basketUpdateData,
            sharedTrackingData = sharedTrackingData,
            hasSelectedPaymentMethodForPickupService = hasSelectedPaymentMethodForPickupService,
            orderModifySelectedPaymentMethod = orderModifySelectedPaymentMethod,
            currentInvoiceAddress = currentInvoiceAddress,
            userData = userData,
        )
        // The in-memory state is updated before storage, so collectors see the change even if
        // storing fails.
        setStateValue(state, newState)
        shopStateLocal.storeShopState(newState)
    }
}
