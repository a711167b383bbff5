/*
 * Wraps checkout and reorder network calls so that each one returns a TransferResult instead of a
 * raw response. Most methods make one CheckoutApi call inside a TransferResult request helper.
 * Many of them put the current user token from UserProfileStore into the request body and pass a
 * new ResponseErrorMapper. Reorder goes through the separate CheckoutReorderApi instead. Its body
 * is built locally from the order data, the delivery mode name and a client string made from the
 * version values given at construction. The class keeps no state beyond its constructor
 * dependencies, so its methods do not depend on being called in any order.
 */
package app.checkout.remote

import de.mineto.app.repository.basket.common.model.CheckoutAdditionalDataRequestBody
import de.mineto.app.repository.basket.common.model.GetBasketRequestBody
import de.mineto.app.repository.basket.common.model.PatchCheckoutAddressRequestBody
import de.mineto.app.repository.basket.common.model.PatchCheckoutTimeSlotRequestBody
import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody
import de.mineto.app.repository.shop.checkout.remote.model.CreateReorderPostBody
import de.mineto.app.repository.shop.checkout.remote.model.StartOrderModifyRequestBody
import errors.ResponseErrorMapper
import app.coroutines2.requestDataFirstWithExtensions
import app.coroutines2.requestErrorsFirst
import app.coroutines2.requestErrorsFirstWithExtensions
import app.market.DeliveryMode
import app.concurrent2.resultOf
import app.concurrent2.fromException
import app.concurrent2.safeApiCall
import profile.UserProfileStore
import app.dispatchers.TransferResult

/**
 * versionName and versionCode are fixed at construction and are used only to build the reorder
 * client string.
 */
class CheckoutRepository(
    private val remoteSource: CheckoutApi,
    private val shopRemoteSource: CheckoutReorderApi,
    private val shopStateProvider: UserProfileStore,
    private val versionName: String,
    private val versionCode: String
) {

    suspend fun substituteProducts(checkoutId: String) =
        TransferResult.requestErrorsFirstWithExtensions(ResponseErrorMapper()) {
            // The token is read from the profile store on each call, so every request carries
            // whatever token the store holds at that moment.
            remoteSource.substituteProducts(checkoutId, GetBasketRequestBody(shopStateProvider.getUserToken()))
        }

    suspend fun createOrder(checkoutId: String) =
        TransferResult.requestDataFirstWithExtensions(ResponseErrorMapper()) {
            // This is the only call here that uses the data-first helper, and it sends no token
            // body, only the checkout id.
            remoteSource.createOrder(checkoutId)
        }

    // Builds the request body first, then posts it; a failure in either step yields a failed result.
    suspend fun reorder(
        orderId: String,
        deliveryMode: DeliveryMode,
        zipCode: String,
        marketId: String
    ): TransferResult {
        val bodyResult = TransferResult.resultOf {
            // The public signature takes zipCode before marketId, but the body is built with
            // marketId first; positional callers must follow the signature order.
            buildReorderBody(orderId, marketId, zipCode, deliveryMode)
        }
        // A body failure is rebuilt as a new Failure, keeping its status and error.
        return when (bodyResult) {
            is TransferResult.Success -> try {
                // The Success data is cast back to the body type. If the cast throws, the catch
                // below turns the exception into a failed TransferResult through fromException.
                val body = bodyResult.data as CreateReorderPostBody
                // Any exception that escapes safeApiCall is caught by the same handler as the
                // cast.
                TransferResult.safeApiCall { shopRemoteSource.reorderBasket(body) }
            } catch (e: Exception) {
                TransferResult.fromException<Unit>(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(bodyResult.status, bodyResult.error)
        }
    }

    suspend fun cancelOrderModification(checkoutId: String) =
        TransferResult.requestErrorsFirst {
            // This call and startOrderModify use the helper without a ResponseErrorMapper, and
            // neither sends a user token.
            remoteSource.cancelOrderModification(checkoutId)
        }

    suspend fun updateAdditionalData(checkoutId: String, additionalMessage: String, phoneNumber: String) =
        TransferResult.requestErrorsFirstWithExtensions(ResponseErrorMapper()) {
            // The token, message and phone number go into one body, and none of them is checked
            // here, so empty strings are sent as they are.
            remoteSource.updateAdditionalData(
                checkoutId,
                CheckoutAdditionalDataRequestBody(shopStateProvider.getUserToken(), additionalMessage, phoneNumber)
            )
        }

    suspend fun updateAddress(
        checkoutId: String,
        addressId: String,
        addressType: RemoteShopAddressRequestBody.RemoteAddressType
    ) =
        TransferResult.requestErrorsFirstWithExtensions(ResponseErrorMapper()) {
            // The address id and address type are sent together with the current user token in a
            // single patch body.
            remoteSource.updateAddress(
                checkoutId,
                PatchCheckoutAddressRequestBody(shopStateProvider.getUserToken(), addressId, addressType)
            )
        }

    suspend fun updateTimeSlot(checkoutId: String, timeSlotId: String) =
        TransferResult.requestErrorsFirstWithExtensions(ResponseErrorMapper()) {
            // This follows the same pattern as updateAddress but carries only the time slot id
            // next to the token.
            remoteSource.updateTimeSlot(
                checkoutId,
                PatchCheckoutTimeSlotRequestBody(shopStateProvider.getUserToken(), timeSlotId)
            )
        }

    suspend fun confirmCheckout(checkoutId: String) =
        TransferResult.requestErrorsFirstWithExtensions(ResponseErrorMapper()) {
            // GetBasketRequestBody is reused here, so confirming sends the same token-only body as
            // startCheckout and substituteProducts.
            remoteSource.confirmCheckout(checkoutId, GetBasketRequestBody(shopStateProvider.getUserToken()))
        }

    suspend fun startOrderModify(orderId: String) =
        TransferResult.requestErrorsFirst {
            // The order id travels in the body, whereas the checkout calls above pass a checkout
            // id.
            remoteSource.startOrderModification(StartOrderModifyRequestBody(orderId))
        }

    suspend fun startCheckout() =
        TransferResult.requestErrorsFirstWithExtensions(ResponseErrorMapper()) {
            // This call takes no id, so the user token body is the only data sent to start a
            // checkout.
            remoteSource.startCheckout(GetBasketRequestBody(shopStateProvider.getUserToken()))
        }

    private fun buildReorderBody(
        orderId: String,
        marketId: String,
        zipCode: String,
        deliveryMode: DeliveryMode
    ): CreateReorderPostBody {
        // deliveryMode.name sends the enum constant's declared name, so renaming a DeliveryMode
        // constant changes the value sent to the server.
        return CreateReorderPostBody(orderId, marketId, zipCode, deliveryMode.name, buildUserAgent())
    }

    // Client identifier in the form "APP;Android;<versionName>;<versionCode>".
    private fun buildUserAgent(): String {
        // For versionName 1.2.3 and versionCode 45, this returns APP;Android;1.2.3;45. Neither
        // value is escaped, so a semicolon inside either one would add a field.
        return "APP;Android;" + versionName + ';' + versionCode
    }
}
