package app.mellanex

import app.basket4.BasketStateData
import app.checkout4.ShopState
import app.click.debounce.setStateValue
import app.click.debounce.setValueIfChanged
import app.concurrent2.runSuspendOutcome
import app.dispatchers.TransferError
import app.market.DeliveryMode
import app.selectedmarket.SelectedEComMarketData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.updateAndGet
import model.StartModifyData

class ShopCartViewModel {
    class FetchOnceAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke() =
            viewModel.shopStateLocal.loadShopState(false)
    }

    class ApplyStateAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke(item: ShopState) {
            viewModel.state.setValueIfChanged(item)
        }
    }

    class ResetStateAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke(flow: TransferError) {
            // The error value is not read. Any failure resets the state to the ShopState defaults.
            viewModel.state.setValueIfChanged(ShopState())
        }
    }

    private suspend fun updateShopState(
        selectedEComMarketData: SelectedEComMarketData? = null,
        basketData: ShopState.BasketData? = null,
        checkoutData: ShopState.CheckoutData? = null,
        orderModifyData: ShopState.OrderModifyData? = null,
        trackingQueryParam: Boolean = false,
        hasSelectedPaymentMethodPickupService: Boolean? = null,
        orderConfig: OrderConfig? = null,
        isConversionOptimizationEnabled: Boolean = false,
        wawiOrderError: UserIdent? = null,
        salesAgent: Boolean? = null,
        userData: UserData? = null
    ) {
        // The nullable arguments fall back to the current values, so null means "keep" and can
        // never clear a field. isConversionOptimizationEnabled, wawiMarketOrder and isOrderModify
        // are always overwritten, so a call that omits them sets them to false, null and false.
        state.updateAndGet {
            // updateAndGet may run this lambda more than once if another update races it, so it
            // must only build a copy from the state it is given.
            it.copy(
                selectedEComMarketData = selectedEComMarketData ?: it.selectedEComMarketData,
                basketData = basketData ?: it.basketData,
                checkoutData = checkoutData ?: it.checkoutData,
                orderModifyData = orderModifyData ?: it.orderModifyData,
                hasSelectedPaymentMethodForPickupService = hasSelectedPaymentMethodPickupService
                    ?: it.hasSelectedPaymentMethodForPickupService,
                isConversionOptimizationEnabled = isConversionOptimizationEnabled,
                wawiMarketOrder = wawiOrderError,
                isOrderModify = trackingQueryParam,
                userData = userData ?: it.userData
            )
        }
    }

    // Drops the selected time slot while keeping the rest of the checkout data
    class UpdateSelectionAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke() {
            val reservationZipCode = viewModel.state.value.checkoutData
            // Writes only when a slot is set. The new CheckoutData holds null for the slot, which
            // the null-means-keep rule in updateShopState does not affect.
            if (reservationZipCode.timeSlot != null) {
                viewModel.updateShopState(
                    checkoutData = ShopState.CheckoutData(
                        reservationZipCode.checkoutId,
                        reservationZipCode.pickupCheckoutPhoneNumber, null
                    )
                )
            }
        }
    }

    class PickupAction(private val viewModel: ShopCartViewModel) {
        suspend operator fun invoke() {
            // A null currentAddress skips the update.
            if (viewModel.currentAddress?.serviceType == DeliveryMode.PICKUP) {
                viewModel.updateShopState(
                    isConversionOptimizationEnabled = false
                )
            }
        }
    }

    class SubmitOrderAction(
        private val viewModel: ShopCartViewModel,
        private val startModifyData: StartModifyData
    ) {
        suspend operator fun invoke() {
            // Runs only outside modify mode. The whole state is replaced, so basket data and any
            // other field not set here fall back to ShopState defaults.
            if (!viewModel.state.value.isOrderModify) {
                val selectedData = SelectedEComMarketData(
                    serviceType = startModifyData.serviceType,
                    marketType = startModifyData.marketType,
                    pickupType = startModifyData.pickupType,
                    marketZipCode = startModifyData.marketZipCode,
                    targetedZipCode = startModifyData.targetedZipCode,
                    wwIdent = startModifyData.wwIdent,
                    marketDisplayName = startModifyData.marketDisplayName,
                    marketName = startModifyData.marketName,
                    marketStreetWithHouseNumber = startModifyData.marketStreetWithHouseNumber,
                    marketCity = startModifyData.marketCity,
                    hasObneRix = viewModel.state.value.selectedEComMarketData?.hasObneRix
                )
                // The payment flag is true for every service type except PICKUP. The beverage
                // surcharge is the only value kept from the previous market.
                val updatedShopState = ShopState(
                    selectedEComMarketData = selectedData,
                    checkoutData = ShopState.CheckoutData(pickupCheckoutPhoneNumber = startModifyData.phoneNumber),
                    isConversionOptimizationEnabled = true,
                    orderModifyData = ShopState.OrderModifyData(
                        orderId = startModifyData.orderId,
                        modifiedAt = startModifyData.modifyDate
                    ),
                    hasSelectedPaymentMethodForPickupService = startModifyData.serviceType != DeliveryMode.PICKUP,
                    userData = viewModel.privacySettings
                )

                // The new state is published before it is stored, so observers already see it if
                // storeShopState fails.
                viewModel.state.setStateValue(updatedShopState)
                viewModel.shopStateLocal.storeShopState(updatedShopState)
            }
        }
    }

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
            // The basket is published below even when the shop state already matches.
            if (item.id != viewModel.displayName ||
                item.version != viewModel.findBasketVersion()
            ) {
                viewModel.updateShopState(
                    basketData = ShopState.BasketData(item.id, item.version)
                )
            }
            viewModel.lazyState.setValueIfChanged(item)
        }
    }

    class UpdateNameAction(
        private val viewModel: ShopCartViewModel,
        private val name: String
    ) {
        suspend operator fun invoke() {
            val checkoutData = viewModel.state.value.checkoutData
            // Writes only on a change and keeps the phone number and time slot.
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
        suspend operator fun invoke() {
            val value = viewModel.state.value.selectedEComMarketData
            // With no market selected, null is passed and the selected market stays null. The call
            // still resets the fields that updateShopState always overwrites.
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
            // Writes only on a change and keeps the checkout id and time slot.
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
}
