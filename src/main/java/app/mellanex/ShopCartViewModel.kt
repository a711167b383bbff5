/*
 * Holds the shop and checkout state in one MutableStateFlow of ShopState, mirrors most writes into
 * LocalShopStateRepository, and exposes both through the UserProfileStore methods. Getters read
 * fields of the current state value, and five getters with non-null return types throw IOException
 * when their field is unset. Most suspend setters switch to the view model's coroutineContext,
 * wrap the work in runSuspendOutcome and take one of three write paths. updateState rebuilds a
 * whole ShopState, updateShopState merges non-null arguments with updateAndGet, and a few actions
 * install a fresh ShopState directly. A second flow, lazyState, carries the latest basket and is
 * reset by clearSession.
 */
package app.mellanex

import app.address.text.PaymentMethodType
import app.basket4.BasketStateData
import app.checkout.model.CommonAddress
import app.checkout4.ShopState
import app.click.debounce.setStateValue
import app.click.debounce.setValueIfChanged
import app.concurrent2.awaitAndDispatch
import app.concurrent2.awaitUnit
import app.concurrent2.failure
import app.concurrent2.runSuspendOutcome
import app.concurrent2.success
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.selectedmarket.SelectedEComMarketData
import app.shop.localstate.LocalShopStateRepository
import app.timeslot.model.TimeSlot
import java.io.IOException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.StartModifyData
import profile.UserProfileStore

/**
 * The injected context backs CoroutineScope, so the launch in init and every
 * withContext(coroutineContext) below run in that same context.
 */
class ShopCartViewModel internal constructor(
    override val coroutineContext: CoroutineContext,
    private val shopStateLocal: LocalShopStateRepository,
) : CoroutineScope, UserProfileStore {
    /**
     * Starts as the default ShopState() until the startup load or fetchUserData fills it;
     * getLoginState exposes it read-only.
     */
    internal val state = MutableStateFlow(ShopState())

    /**
     * Writes only when the payment method differs, so a repeat call neither rebuilds nor stores
     * the state; it runs on the caller's context, unlike the withContext setters.
     */
    override suspend fun updatePaymentMethod(paymentMethod: PaymentMethodType) = runSuspendOutcome {
        if (state.value.orderModifySelectedPaymentMethod != paymentMethod) {
            updateState(orderModifySelectedPaymentMethod = paymentMethod)
        }
    }

    /**
     * Created on first access holding null; getUserFlow exposes it read-only, ValidateItemAction
     * publishes each validated basket into it and clearSession sets it back to null.
     */
    private val lazyState by lazy { createEmptyState() }

    init {
        // awaitAndDispatch receives a loader and two handlers: ApplyStateAction takes a loaded
        // ShopState and writes it into state, while ResetStateAction takes a TransferError and
        // writes a default ShopState().
        launch {
            awaitAndDispatch(
                FetchOnceAction(this@ShopCartViewModel)::invoke,
                ApplyStateAction(this@ShopCartViewModel)::invoke,
                ResetStateAction(this@ShopCartViewModel)::invoke,
            )
        }
    }

    /**
     * Reads isConversionOptimizationEnabled, which updateShopState keeps but updateState and the
     * fresh ShopState builders leave at ShopState's default.
     */
    override fun isSubscribed() = state.value.isConversionOptimizationEnabled

    /**
     * Returns basketData.version; an unset basket, as right after clearSession, throws IOException
     * instead of yielding a default.
     */
    override fun getLoyaltyPoints(): Int {
        return findBasketVersion() ?: throw IOException("Tried to access required 'basketVersion' but it is not set!")
    }

    /**
     * Null whenever orderModifyData is null, as after refreshToken.
     */
    override fun getUserId() = state.value.orderModifyData?.orderId?.value

    override fun getUserFlow(): StateFlow<BasketStateData?> = lazyState.asStateFlow()

    override fun getPrivacySettings() = state.value.userData

    /**
     * Returns the selected time slot from checkoutData.
     */
    override fun getProfile() = state.value.checkoutData.timeSlot

    /**
     * Nullable read of the modify date; getLastSyncTime wraps it with a throwing variant.
     */
    fun findModifyDate(): Long? = state.value.orderModifyData?.modifyDate

    /**
     * Starts an order modify through SubmitOrderAction, which does nothing while a modify is
     * already active.
     */
    override suspend fun updatePreferences(startModifyData: StartModifyData) = withContext(coroutineContext) {
        runSuspendOutcome(SubmitOrderAction(this@ShopCartViewModel, startModifyData)::invoke)
    }

    override fun getLoginState() = state.asStateFlow()

    /**
     * Returns the payment method stored by updatePaymentMethod.
     */
    override fun getCartState() = state.value.orderModifySelectedPaymentMethod
    override suspend fun updateUserData(
        isSubscribedForBonus: Boolean,
        isSubscribedForBonusAccountSharing: Boolean,
        isSubscribedForEbon: Boolean,
        isSubscribedForLoyaltyPoints: Boolean,
        hasPersonalizationConsent: Boolean,
    ) = withContext(coroutineContext) {
        // Replaces all five consent flags at once through applyFiltersUpdate, without comparing
        // with the current values.
        runSuspendOutcome {
            applyFiltersUpdate(
                isSubscribedForBonus,
                isSubscribedForBonusAccountSharing,
                isSubscribedForEbon,
                isSubscribedForLoyaltyPoints,
                hasPersonalizationConsent,
            )
        }
    }

    override suspend fun updateHouseholdFlag(hasHousehold: Boolean) = withContext(coroutineContext) {
        runSuspendOutcome {
            // Keeps the current flags and swaps only the second one for hasHousehold; e.g. flags
            // (true, false, true, false, true) with hasHousehold=true become (true, true, true,
            // false, true).
            privacySettings.let {
                applyFiltersUpdate(
                    it.isSubscribedForBonus,
                    hasHousehold,
                    it.isSubscribedForEbon,
                    it.isSubscribedForLoyaltyPoints,
                    it.hasPersonalizationConsent,
                )
            }
        }
    }

    /**
     * Returns isOrderModify, the same field syncUserData, refreshToken and SubmitOrderAction
     * branch on.
     */
    override fun isPremiumUser() = state.value.isOrderModify

    /**
     * Stores the invoice address on every call, even when it is unchanged.
     */
    override suspend fun applyDisplayMode(currentInvoiceAddress: CommonAddress) = runSuspendOutcome {
        updateState(currentInvoiceAddress = currentInvoiceAddress)
    }

    /**
     * Returns the pickup payment flag that SubmitOrderAction sets false for a pickup modify and
     * PickupAction sets back to true.
     */
    override fun isLoggedIn() = state.value.hasSelectedPaymentMethodForPickupService

    override suspend fun updateProfile(timeSlot: TimeSlot) = withContext(coroutineContext) {
        // applySelection writes only when the time slot differs from the current one.
        runSuspendOutcome { applySelection(timeSlot) }
    }

    override fun getLocale() = state.value.checkoutData.pickupCheckoutPhoneNumber

    override suspend fun updateFavorites(favorites: List<Any?>) = withContext(coroutineContext) {
        @Suppress("UNCHECKED_CAST")
        runSuspendOutcome { applyListUpdate(favorites as List<ShopState.SharedTrackingData.Product>) }
    }

    override suspend fun setMarketingConsent(optIn: Boolean) = withContext(coroutineContext) {
        // optIn becomes sharedTrackingData.isOrderModify through applyFlagUpdate.
        runSuspendOutcome { applyFlagUpdate(optIn) }
    }

    override fun getCountry() = state.value.currentInvoiceAddress

    override suspend fun clearSession() = withContext(coroutineContext) {
        // Keeps market, checkout, modify, tracking and user data but drops basketData and
        // basketUpdateData; fields not named here, such as the modify payment method, the invoice
        // address and isConversionOptimizationEnabled, take ShopState's defaults.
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
        // The published basket is cleared together with basketData, so getUserFlow collectors no
        // longer see a basket that the state has dropped.
        setStateValue(lazyState, null)
        setStateValue(state, clearedState)
        // This path has no runSuspendOutcome wrapper, so an exception from storing reaches the
        // caller.
        shopStateLocal.storeShopState(clearedState)
    }

    override suspend fun updateAddress(selectedEComMarketData: SelectedEComMarketData) = withContext(coroutineContext) {
        // applyConfigChange compares only the market identity fields and keeps the current
        // hasObneRix.
        runSuspendOutcome { applyConfigChange(selectedEComMarketData) }
    }

    /**
     * Throws IOException when no market is selected; getCurrentAddress is the nullable read.
     */
    override fun getDefaultAddress(): SelectedEComMarketData {
        return getCurrentAddress()
            ?: throw IOException("Tried to access required 'selectedEComMarketData' but it is not set!")
    }

    /**
     * Returns the basket id from basketData, or throws IOException while no basket is stored.
     */
    override fun getUserToken(): String {
        return getDisplayName() ?: throw IOException("Tried to access required 'basketId' but it is not set!")
    }

    override suspend fun loadUserData() = withContext(coroutineContext) {
        // Clears the selected time slot through UpdateSelectionAction; with no time slot set it
        // writes nothing.
        runSuspendOutcome(UpdateSelectionAction(this@ShopCartViewModel)::invoke)
    }

    /**
     * withContext passes its CoroutineScope to ValidateScope.invoke, which ignores it and runs
     * ValidateItemAction inside runSuspendOutcome.
     */
    override suspend fun saveAddress(basket: BasketStateData) = withContext(coroutineContext, ValidateScope(basket, this@ShopCartViewModel)::invoke)

    fun findBasketVersion(): Int? {
        return state.value.basketData?.version
    }

    /**
     * Throws IOException while no modify date is set.
     */
    override fun getLastSyncTime(): Long {
        return findModifyDate() ?: throw IOException("Tried to access required 'modifyDate' but it is not set!")
    }

    override fun getCurrentAddress(): SelectedEComMarketData? = state.value.selectedEComMarketData

    override suspend fun deleteAccount() = withContext(coroutineContext) {
        // Runs PickupAction, which changes state only when the current market's serviceType is
        // PICKUP.
        runSuspendOutcome(PickupAction(this@ShopCartViewModel)::invoke)
    }

    override suspend fun setPreferredStore(store: String) = withContext(coroutineContext) {
        // The store string becomes the pickup checkout phone number through UpdateAddressAction.
        runSuspendOutcome(UpdateAddressAction(this@ShopCartViewModel, store)::invoke)
    }

    override fun getNotificationSettings() = state.value.sharedTrackingData

    override suspend fun changePassword(password: String) = withContext(coroutineContext) {
        // The password string becomes checkoutData.checkoutId through UpdateNameAction; an equal
        // value writes nothing.
        runSuspendOutcome(UpdateNameAction(this@ShopCartViewModel, password)::invoke)
    }

    /**
     * Basket id; ValidateItemAction reads it as displayName when comparing an incoming basket.
     */
    override fun getDisplayName() = state.value.basketData?.id
    override fun getAvatarUrl() = state.value.checkoutData.checkoutId
    /**
     * Returns orderId, throwing IOException while no order modify data holds one.
     */
    override fun getUserEmail(): String {
        return getUserId() ?: throw IOException("Tried to access required 'orderId' but it is not set!")
    }

    override suspend fun setNewsletterOptIn(optIn: Boolean) = withContext(coroutineContext) {
        // optIn becomes the selected market's hasObneRix through UpdateFlagAction.
        runSuspendOutcome(UpdateFlagAction(this@ShopCartViewModel, optIn)::invoke)
    }

    // Restores the locally stored state; succeeds with whether a stored state was found.
    override suspend fun fetchUserData(): TransferResult {
        // The stored state is restored field by field through updateState, so
        // currentInvoiceAddress and userData keep their current values and
        // isConversionOptimizationEnabled falls back to ShopState's default. Example: a stored
        // state with isOrderModify=true and a basket restores both and returns success(true); no
        // stored state returns success(false) and leaves state untouched.
        return when (val result = shopStateLocal.fetchShopState()) {
            is TransferResult.Success -> try {
                // A data object of another type throws ClassCastException here, which the catch
                // below turns into a failure result.
                val shopState = result.data as ShopState?
                if (shopState != null) {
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
                TransferResult.success(shopState != null)
            } catch (e: Exception) {
                TransferResult.failure(exception = e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    override suspend fun syncUserData(): TransferResult {
        // Only an active order modify triggers a refresh; otherwise the result comes from
        // awaitUnit() and state is untouched.
        return if (isPremiumUser()) {
            // Clearing happens before the refresh, so a failed refresh leaves the state without
            // its basket rather than with the old one.
            clearSession()
            // The refreshed state takes the tracking data from the current state, which
            // clearSession kept, so products and the tracking modify flag survive the refresh.
            val refreshed = when (val result = shopStateLocal.refreshShopState()) {
                is TransferResult.Success -> try {
                    TransferResult.success(
                        (result.data as ShopState).copy(sharedTrackingData = state.value.sharedTrackingData)
                    )
                } catch (e: Exception) {
                    TransferResult.failure(exception = e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
            when (refreshed) {
                is TransferResult.Success -> try {
                    val refreshedState = refreshed.data as ShopState
                    // Publishes the refreshed state without storing it locally, unlike
                    // updateState.
                    setStateValue(state, refreshedState)
                    TransferResult.success(Unit)
                } catch (e: Exception) {
                    TransferResult.failure(exception = e)
                }
                is TransferResult.Failure -> TransferResult.Failure(refreshed.status, refreshed.error)
            }
        } else {
            awaitUnit()
        }
    }

    /**
     * Syncs first when isOrderModify is set, ignoring the result, then replaces the whole state,
     * so only the selected market and the pickup payment flag carry over. Example: with
     * isOrderModify=true and a basket, the result has basketData=null, isOrderModify=false, no
     * tracking data and default checkout and user data.
     */
    override suspend fun refreshToken() = withContext(coroutineContext) {
        if (state.value.isOrderModify) {
            syncUserData()
        }
        val resetState = ShopState(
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
        setStateValue(state, resetState)
        // Persists the reset state so the stored copy matches the one in memory.
        shopStateLocal.storeShopState(resetState)
    }

    private fun createEmptyState(): MutableStateFlow<BasketStateData?> {
        return MutableStateFlow(value = null)
    }

    /**
     * Each default reads state.value when the call starts, so an omitted argument keeps its
     * current value, while an explicit null clears a nullable field, unlike updateShopState.
     * isConversionOptimizationEnabled is not a parameter, so every call resets it to ShopState's
     * default.
     */
    private suspend fun updateState(
        selectedEComMarketData: SelectedEComMarketData? = state.value.selectedEComMarketData,
        basketData: ShopState.BasketData? = state.value.basketData,
        checkoutData: ShopState.CheckoutData = state.value.checkoutData,
        orderModifyData: ShopState.OrderModifyData? = state.value.orderModifyData,
        isOrderModify: Boolean = state.value.isOrderModify,
        basketUpdateData: List<ShopState.BasketUpdateData?> = state.value.basketUpdateData,
        sharedTrackingData: ShopState.SharedTrackingData? = state.value.sharedTrackingData,
        hasSelectedPaymentMethodForPickupService: Boolean = state.value.hasSelectedPaymentMethodForPickupService,
        orderModifySelectedPaymentMethod: PaymentMethodType? = state.value.orderModifySelectedPaymentMethod,
        currentInvoiceAddress: CommonAddress? = state.value.currentInvoiceAddress,
        userData: ShopState.UserData = state.value.userData,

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
        // Publishes before persisting, so observers already see the new state if storing throws.
        setStateValue(state, newState)
        shopStateLocal.storeShopState(newState)
    }

    class FetchOnceAction(private val viewModel: ShopCartViewModel) {
        /**
         * Loader handed to awaitAndDispatch in init; returns the repository's loadShopState(false)
         * result unchanged.
         */
        suspend operator fun invoke() =
            viewModel.shopStateLocal.loadShopState(false)
    }

    class ApplyStateAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke(item: ShopState) {
            // Replaces the whole in-memory state with the loaded one; nothing is stored back.
            viewModel.state.setValueIfChanged(item)
        }
    }

    class ResetStateAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke(error: TransferError) {
            // On a load error the in-memory state falls back to an empty ShopState(); the error
            // value is not read.
            viewModel.state.setValueIfChanged(ShopState())
        }
    }

    private suspend fun updateShopState(
        selectedEComMarketData: SelectedEComMarketData? = null,
        basketData: ShopState.BasketData? = null,
        checkoutData: ShopState.CheckoutData? = null,
        orderModifyData: ShopState.OrderModifyData? = null,
        isOrderModify: Boolean? = null,
        hasSelectedPaymentMethodPickupService: Boolean? = null,
        isConversionOptimizationEnabled: Boolean = state.value.isConversionOptimizationEnabled,
        userData: ShopState.UserData? = null
    ) {
        // The nullable arguments fall back to the current values, so null means "keep" and can
        // never clear a field. A call that omits isConversionOptimizationEnabled keeps its
        // current value.
        val newState = state.updateAndGet {
            it.copy(
                selectedEComMarketData = selectedEComMarketData ?: it.selectedEComMarketData,
                basketData = basketData ?: it.basketData,
                checkoutData = checkoutData ?: it.checkoutData,
                orderModifyData = orderModifyData ?: it.orderModifyData,
                hasSelectedPaymentMethodForPickupService = hasSelectedPaymentMethodPickupService
                    ?: it.hasSelectedPaymentMethodForPickupService,
                isConversionOptimizationEnabled = isConversionOptimizationEnabled,
                isOrderModify = isOrderModify ?: it.isOrderModify,
                userData = userData ?: it.userData
            )
        }
        // Stores the value updateAndGet returned, which is the same object now held in state.
        shopStateLocal.storeShopState(newState)
    }

    // Drops the selected time slot while keeping the rest of the checkout data
    class UpdateSelectionAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke() {
            val checkoutData = viewModel.state.value.checkoutData
            // Writes only when a time slot exists; CheckoutData is rebuilt positionally as
            // checkoutId, phone number and a null time slot, the order UpdateNameAction also uses.
            if (checkoutData.timeSlot != null) {
                viewModel.updateShopState(
                    checkoutData = ShopState.CheckoutData(
                        checkoutData.checkoutId,
                        checkoutData.pickupCheckoutPhoneNumber, null
                    )
                )
            }
        }
    }

    class PickupAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke() {
            // A null currentAddress skips the update. After a payment is chosen for a pickup (ShopStateReset, the
            // payment processor's resetHasSelectedPaymentMethodForPickupService) the pickup's flag is set again, so a
            // modify of a pickup order, which clears the flag, does not keep its payment undefined.
            if (viewModel.currentAddress?.serviceType == DeliveryMode.PICKUP) {
                viewModel.updateShopState(
                    hasSelectedPaymentMethodPickupService = true
                )
            }
        }
    }

    /**
     * Starts an order modify from StartModifyData by replacing the whole state; once a modify is
     * active further calls do nothing, so the first call's data stays.
     */
    class SubmitOrderAction(
        private val viewModel: ShopCartViewModel,
        private val startModifyData: StartModifyData
    ) {
        suspend operator fun invoke() {
            if (!viewModel.state.value.isOrderModify) {
                // hasObneRix is the only market field kept from the current state; all others come
                // from startModifyData.
                val selectedData = SelectedEComMarketData(
                    serviceType = startModifyData.serviceType,
                    marketType = startModifyData.marketType,
                    pickupType = startModifyData.pickupType,
                    marketZipCode = startModifyData.marketZipCode,
                    targetedZipCode = startModifyData.targetedZipCode,
                    wwIdent = startModifyData.wwIdent,
                    displayName = startModifyData.marketDisplayName,
                    name = startModifyData.marketName,
                    streetWithHouseNumber = startModifyData.marketStreetWithHouseNumber,
                    city = startModifyData.marketCity,
                    hasObneRix = viewModel.state.value.selectedEComMarketData?.hasObneRix
                )
                // basketData, basketUpdateData, tracking data, modify payment method and invoice
                // address take ShopState's defaults, and userData carries over from
                // privacySettings. Example: a modify with serviceType PICKUP gets
                // hasSelectedPaymentMethodForPickupService=false, any other serviceType gets true.
                val updatedShopState = ShopState(
                    selectedEComMarketData = selectedData,
                    checkoutData = ShopState.CheckoutData(pickupCheckoutPhoneNumber = startModifyData.phoneNumber),
                    isOrderModify = true,
                    orderModifyData = ShopState.OrderModifyData(
                        startModifyData.orderId,
                        startModifyData.modifyDate
                    ),
                    hasSelectedPaymentMethodForPickupService = startModifyData.serviceType != DeliveryMode.PICKUP,
                    userData = viewModel.privacySettings
                )

                // Publishes before persisting, in the same order as updateState.
                viewModel.state.setStateValue(updatedShopState)
                viewModel.shopStateLocal.storeShopState(updatedShopState)
            }
        }
    }

    /**
     * Adapter whose invoke fits withContext's block signature for saveAddress; the scope argument
     * is unused and the view model is passed in explicitly.
     */
    inner class ValidateScope(
        private val item: BasketStateData,
        private val viewModel: ShopCartViewModel
    ) {
        suspend operator fun invoke(scope: CoroutineScope) =
            runSuspendOutcome { ValidateItemAction(item, viewModel)() }

    }

    // Stores the basket id and version in the shop state when they differ, then publishes the basket
    class ValidateItemAction(
        private val item: BasketStateData,
        private val viewModel: ShopCartViewModel
    ) {
        suspend operator fun invoke() {
            // A mismatch in either id or version stores both together; e.g. stored id A version 3
            // and incoming id A version 4 writes BasketData(A, 4).
            if (item.id != viewModel.displayName ||
                item.version != viewModel.findBasketVersion()
            ) {
                viewModel.updateShopState(
                    basketData = ShopState.BasketData(item.id, item.version)
                )
            }
            // Runs on every call, so the flow receives the incoming basket even when id and
            // version already matched.
            viewModel.lazyState.setValueIfChanged(item)
        }
    }

    class UpdateNameAction(
        private val viewModel: ShopCartViewModel,
        private val name: String
    ) {
        suspend operator fun invoke() {
            val checkoutData = viewModel.state.value.checkoutData
            // Sets checkoutId to the given name while keeping phone number and time slot; an equal
            // id writes nothing.
            if (checkoutData.checkoutId != name) {
                viewModel.updateShopState(
                    checkoutData = ShopState.CheckoutData(name, checkoutData.pickupCheckoutPhoneNumber, checkoutData.timeSlot)
                )
            }
        }

    }

    class UpdateFlagAction(
        private val viewModel: ShopCartViewModel,
        private val flag: Boolean
    ) {
        /**
         * Writes flag into the selected market's hasObneRix and skips when it already matches.
         */
        suspend operator fun invoke() {
            val value = viewModel.state.value.selectedEComMarketData
            // With no market selected, null is passed and the selected market stays null. The call
            // still writes and stores the shop state.
            if (value == null ||
                value.hasObneRix != flag
            ) {
                viewModel.updateShopState(
                    selectedEComMarketData = value?.copy(hasObneRix = flag)
                )
            }
        }

    }

    class UpdateAddressAction(
        private val viewModel: ShopCartViewModel,
        private val pickupCheckoutPhoneNumber: String
    ) {
        suspend operator fun invoke() {
            val checkoutData = viewModel.state.value.checkoutData
            // Sets the pickup checkout phone number while keeping checkoutId and time slot; an
            // equal number writes nothing.
            if (checkoutData.pickupCheckoutPhoneNumber != pickupCheckoutPhoneNumber) {
                viewModel.updateShopState(
                    checkoutData = ShopState.CheckoutData(
                        checkoutData.checkoutId,
                        pickupCheckoutPhoneNumber,
                        checkoutData.timeSlot
                    )
                )
            }
        }
    }

    private suspend fun applyConfigChange(selectedMarketData: SelectedEComMarketData) {

        // With no market selected, old?.serviceType is null, so an incoming market with a
        // serviceType counts as a change and is stored.
        val old = state.value.selectedEComMarketData

        // Only these fields count as a market change; other fields, such as hasObneRix,
        // never trigger an update.
        if (old?.serviceType != selectedMarketData.serviceType
            || old.marketType != selectedMarketData.marketType
            || old.pickupType != selectedMarketData.pickupType
            || old.marketZipCode != selectedMarketData.marketZipCode
            || old.targetedZipCode != selectedMarketData.targetedZipCode
            || old.wwIdent != selectedMarketData.wwIdent
            || old.displayName != selectedMarketData.displayName
            || old.name != selectedMarketData.name
            || old.streetWithHouseNumber != selectedMarketData.streetWithHouseNumber
            || old.city != selectedMarketData.city
        ) {

            // hasObneRix is kept from the current state, not the incoming data, so it
            // carries over across market changes.
            val hasObneRix = state.value.selectedEComMarketData?.hasObneRix

            // The positional null lands on basketData, so a market change also drops the stored
            // basket id and version; updateState also resets isConversionOptimizationEnabled.
            updateState(
                selectedEComMarketData = selectedMarketData.copy(
                    hasObneRix = hasObneRix
                ),
                // second argument passed explicitly as null
                null,
            )
        }
    }

    private suspend fun applySelection(timeSlot: TimeSlot?) {
        val oldTimeSlot = state.value.checkoutData.timeSlot
        // Uses TimeSlot equality, so an equal slot writes nothing; the copy keeps checkoutId and
        // phone number.
        if (oldTimeSlot != timeSlot) {

            updateState(
                checkoutData = state.value.checkoutData.copy(
                    timeSlot = timeSlot
                )
            )
        }
    }

    private suspend fun applyFlagUpdate(modified: Boolean) {
        val oldModifyingFlag = state.value.sharedTrackingData?.isOrderModify
        // Writes when no tracking flag exists yet or it differs, and a missing sharedTrackingData
        // is created holding only the flag. Example: null tracking data with modified=false
        // creates SharedTrackingData(isOrderModify=false), while an existing false with false
        // writes nothing.
        if (oldModifyingFlag == null || oldModifyingFlag != modified) {
            updateState(
                sharedTrackingData = state.value.sharedTrackingData?.copy(
                    isOrderModify = modified
                ) ?: ShopState.SharedTrackingData(
                    isOrderModify = modified,
                ),
            )
        }
    }

    private suspend fun applyListUpdate(list: List<ShopState.SharedTrackingData.Product>) {
        val oldList = state.value.sharedTrackingData?.products

        // List equality is element-wise; with no tracking data oldList is null, so even an empty
        // list creates SharedTrackingData(products=[]).
        if (oldList != list) {

            updateState(
                sharedTrackingData = state.value.sharedTrackingData?.copy(
                    products = list
                ) ?: ShopState.SharedTrackingData(
                    products = list,
                ),
            )
        }
    }

    private suspend fun applyFiltersUpdate(
        isSubscribedForBonus: Boolean,
        isSubscribedForBonusAccountSharing: Boolean,
        isSubscribedForEbon: Boolean,
        isSubscribedForLoyaltyPoints: Boolean,
        hasPersonalizationConsent: Boolean
    ) {
        // The five flags go positionally into copy, so they map to UserData's first five
        // constructor parameters in that order and any further UserData fields keep their values;
        // privacySettings is read fresh on each call.
        val userData = privacySettings.copy(
            isSubscribedForBonus,
            isSubscribedForBonusAccountSharing,
            isSubscribedForEbon,
            isSubscribedForLoyaltyPoints,
            hasPersonalizationConsent
        )

        updateState(
            userData = userData
        )
    }
}
