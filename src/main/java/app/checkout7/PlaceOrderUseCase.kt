/*
 * Places an order on the io dispatcher as a chain of calls in which each step runs only after the
 * previous one succeeded. The market data from StartModifyData is first stored on the profile
 * store if no service type is set. Then the preferences are updated and the address is cleared by
 * order id. Finally, the summary id from that call is passed to changePassword, whose result is
 * returned. Any Failure along the way is rebuilt with the same status and error and returned at
 * once.
 */
package app.checkout7

import app.concurrent2.failure
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.selectedmarket.SelectedEComMarketData
import app.shop.address.ShopCustomerAddressService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import model.StartModifyData
import orders.usecase.OrderFulfillmentResolver
import profile.UserProfileStore

class PlaceOrderUseCase(
    private val io: CoroutineDispatcher,
    private val shopState: UserProfileStore,
    private val checkoutRepository: ShopCustomerAddressService,
    private val getOrderDetails: OrderFulfillmentResolver
) {

    /**
     * setOrderType and updatePreferences run outside the try, so exceptions from them leave this
     * method instead of becoming a Failure.
     */
    suspend fun placeOrder(modifyData: StartModifyData): TransferResult = withContext(io) {
        setOrderType(modifyData)

        when (val orderResult = shopState.updatePreferences(modifyData) as TransferResult) {
            is TransferResult.Failure -> return@withContext TransferResult.Failure(orderResult.status, orderResult.error)

            is TransferResult.Success -> {
                try {
                    val update = orderResult.data
                    when (
                        val result = checkoutRepository.clearAddress(modifyData.orderId.value) as TransferResult
                    ) {
                        is TransferResult.Failure -> return@withContext TransferResult.Failure(result.status, result.error)
                        is TransferResult.Success -> {
                            // The cast to OrderSummary happens inside the try, so a payload of
                            // another type throws and the catch turns it into a Failure. Otherwise
                            // the result of this call becomes the result of placeOrder.
                            shopState.changePassword((result.data as app.checkout.model.OrderSummary).id) as TransferResult
                        }
                    }
                } catch (e: Exception) {
                    return@withContext TransferResult.failure(e)
                }
            }
        }
    }

    // Stores the market data only when no service type has been selected yet.
    private suspend fun setOrderType(modifyData: StartModifyData) {
        // Because of the safe calls, a null current address also counts as having no service type.
        if (shopState.getCurrentAddress()?.serviceType == null || shopState.getCurrentAddress()?.serviceType == DeliveryMode.UNKNOWN) {
            shopState.updateAddress(
                SelectedEComMarketData(
                    modifyData.serviceType,
                    modifyData.marketType,
                    modifyData.pickupType,
                    modifyData.marketZipCode,
                    modifyData.targetedZipCode,
                    modifyData.wwIdent,
                    modifyData.marketDisplayName,
                    modifyData.marketName,
                    modifyData.marketStreetWithHouseNumber,
                    modifyData.marketCity
                )
            )
        }
    }
}
