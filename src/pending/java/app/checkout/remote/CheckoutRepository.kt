package app.checkout.remote

import de.mineto.app.repository.basket.common.model.CheckoutAdditionalDataRequestBody
import de.mineto.app.repository.basket.common.model.GetBasketRequestBody
import de.mineto.app.repository.basket.common.model.PatchCheckoutAddressRequestBody
import de.mineto.app.repository.basket.common.model.PatchCheckoutTimeSlotRequestBody
import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody
import de.mineto.app.repository.shop.checkout.remote.model.CreateReorderPostBody
import de.mineto.app.repository.shop.checkout.remote.model.StartOrderModifyRequestBody
import errors.ResponseErrorMapper
import gateway.asGatewayResult
import gateway.asNetworkResult
import gateway.toNetworkResult
import app.market.DeliveryMode
import outcomes.fromApiCall
import outcomes.fromBlock
import outcomes.fromException
import profile.UserProfileStore
import app.dispatchers.TransferResult

/**
 * Reorder requests go through shopRemoteSource; every other call here uses remoteSource.
 */
class CheckoutRepository(
    private val remoteSource: CheckoutApi,
    private val shopRemoteSource: CheckoutReorderApi,
    private val shopStateProvider: UserProfileStore,
    private val versionName: String,
    private val versionCode: String
) {

    suspend fun getBasket(basketId: String) =
        TransferResult.asNetworkResult(ResponseErrorMapper()) {
            // The shop state is read inside the block, so each request carries the state current
            // when it runs, not when the repository was built.
            remoteSource.getBasket(basketId, GetBasketRequestBody(shopStateProvider.getShopState()))
        }

    suspend fun getCheckoutInfo(basketId: String) =
        TransferResult.toNetworkResult(ResponseErrorMapper()) {
            remoteSource.getCheckoutInfo(basketId)
        }

    // Builds the request body first, then posts it; a failure in either step yields a failed result.
    suspend fun reorder(
        orderId: String,
        deliveryMode: DeliveryMode,
        secondDetail: String,
        firstDetail: String
    ): TransferResult<Unit> {
        val bodyResult = TransferResult.fromBlock {
            // The public signature takes secondDetail before firstDetail, but the body is built
            // with firstDetail first; positional callers must follow the signature order.
            buildReorderBody(orderId, firstDetail, secondDetail, deliveryMode)
        }
        // A body failure is rebuilt as a Failure of Unit, keeping its error and cause, because its
        // success type differs from the return type.
        return when (bodyResult) {
            is TransferResult.Success -> try {
                val body: CreateReorderPostBody = bodyResult.data
                TransferResult.fromApiCall { shopRemoteSource.reorderBasket(body) }
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(bodyResult.error, bodyResult.cause)
        }
    }

    suspend fun getDeliveryOptions(basketId: String) =
        TransferResult.asGatewayResult {
            remoteSource.getDeliveryOptions(basketId)
        }

    suspend fun updateAdditionalData(basketId: String, info: String, extraInfo: String) =
        TransferResult.asNetworkResult(ResponseErrorMapper()) {
            remoteSource.updateAdditionalData(
                basketId,
                CheckoutAdditionalDataRequestBody(shopStateProvider.getShopState(), info, extraInfo)
            )
        }

    suspend fun updateAddress(
        basketId: String,
        addressId: String,
        addressType: RemoteShopAddressRequestBody.RemoteAddressType
    ) =
        TransferResult.asNetworkResult(ResponseErrorMapper()) {
            remoteSource.updateAddress(
                basketId,
                PatchCheckoutAddressRequestBody(shopStateProvider.getShopState(), addressId, addressType)
            )
        }

    suspend fun updateTimeSlot(basketId: String, timeSlotId: String) =
        TransferResult.asNetworkResult(ResponseErrorMapper()) {
            remoteSource.updateTimeSlot(
                basketId,
                PatchCheckoutTimeSlotRequestBody(shopStateProvider.getShopState(), timeSlotId)
            )
        }

    suspend fun getBasketSummary(basketId: String) =
        TransferResult.asNetworkResult(ResponseErrorMapper()) {
            remoteSource.getBasketSummary(basketId, GetBasketRequestBody(shopStateProvider.getShopState()))
        }

    suspend fun startOrderModify(orderId: String) =
        TransferResult.asGatewayResult {
            remoteSource.startOrderModify(StartOrderModifyRequestBody(orderId))
        }

    suspend fun getCurrentBasket() =
        TransferResult.asNetworkResult(ResponseErrorMapper()) {
            remoteSource.getCurrentBasket(GetBasketRequestBody(shopStateProvider.getShopState()))
        }

    private fun buildReorderBody(
        orderId: String,
        firstDetail: String,
        secondDetail: String,
        deliveryMode: DeliveryMode
    ): CreateReorderPostBody {
        // The delivery mode is sent as its name string, so renaming a mode changes the value sent.
        return CreateReorderPostBody(orderId, firstDetail, secondDetail, deliveryMode.name, buildUserAgent())
    }

    // Client identifier in the form "APP;Android;<versionName>;<versionCode>".
    private fun buildUserAgent(): String {
        // For versionName "1.2.3" and versionCode "45" this gives "APP;Android;1.2.3;45".
        return "APP;Android;" + versionName + ';' + versionCode
    }
}
