/*
 * Adapts the remote payment calls of the injected PaymentRepository to the GwService contract,
 * returning TransferResult values throughout. Removal picks the delete call by payment method
 * subtype, payment options parse a query string before fetching, and checkout patches the chosen
 * method and maps the response with the profile store's current address. Each success path casts
 * and maps the remote data inside a try block, so a bad cast or mapper exception comes back as a
 * failure result instead of being thrown.
 */
package app.payment.checkout

import app.checkout5.CheckoutResponseMapper
import app.checkout5.PaymentOptionsMapper
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse
import payment.PaymentMethod
import app.payment.PaymentRepository
import paymentservice.GwService
import app.net.QueryParser
import app.concurrent2.ResultCopier
import app.concurrent2.error
import app.concurrent2.fromException
import app.concurrent2.success
import profile.UserProfileStore
import app.dispatchers.TransferResult

class PaymentRepositoryImpl(
    private val shopPaymentRemote: PaymentRepository,
    private val toPaymentOptions: PaymentOptionsMapper,
    private val toQueryMapMapper: QueryParser,
    private val checkoutMapper: CheckoutResponseMapper,
    private val shopState: UserProfileStore,
) : GwService {

    /**
     * Remove a saved payment method for the user i.e. saved credit card or bank-account.
     */
    override suspend fun removePaymentMethod(
        paymentMethod: PaymentMethod,
    ): TransferResult =
        when (paymentMethod) {
            is PaymentMethod.CreditCard -> {
                // A saved card without an id cannot be deleted remotely, so the method returns an
                // error early and the remote is not called.
                val paymentMethodId = paymentMethod.creditCardId
                    ?: return TransferResult.error("Couldn't remove saved credit card because id was null.")

                // The remote result is passed through ResultCopier.copyResult; if that yields
                // null, an error result is returned in its place.
                shopPaymentRemote.deleteCreditCard(paymentMethodId)
                    .let(ResultCopier::copyResult) ?: TransferResult.error("Couldn't remove saved credit card because id was null.")
            }

            is PaymentMethod.DirectDebit -> {
                val paymentMethodId = paymentMethod.bankData.id
                    ?: return TransferResult.error("Couldn't remove saved direct debit because id was null.")

                // The id is converted with toString because the bank-account delete call takes a
                // string.
                shopPaymentRemote.deleteBankAccount(paymentMethodId.toString())
                    .let(ResultCopier::copyResult) ?: TransferResult.error("Couldn't remove saved direct debit because id was null.")
            }

            else -> {
                // Every subtype other than CreditCard and DirectDebit is rejected, with its type
                // name in the error message.
                TransferResult.error("Removing payment method: ${paymentMethod.type.name} is not supported.")
            }
        }

    override suspend fun getPaymentOptions(queryParams: String): TransferResult {
        // The raw query string is turned into parameters by the parser before the remote call.
        val params = toQueryMapMapper.parseQuery(parameters = queryParams)

        return when (val result = shopPaymentRemote.fetchPaymentOptions(paymentOptionsParams = params)) {
            is TransferResult.Success -> try {
                // The cast sits inside the try, so a success carrying any other data type raises a
                // ClassCastException that fromException turns into a failure.
                val paymentOptions = toPaymentOptions.toPaymentOptions(
                    result.data as RemotePaymentOptionsResponse.GetPaymentOptionsResponse,
                )
                TransferResult.success(paymentOptions)
            } catch (e: Exception) {
                TransferResult.fromException<Any>(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    override suspend fun checkout(
        checkoutId: String,
        paymentMethod: PaymentMethod,
    ): TransferResult {
        return when (val result = shopPaymentRemote.patchPaymentMethod(checkoutId = checkoutId, paymentMethod)) {
            is TransferResult.Success -> try {
                // The current address is read from the profile store only after the patch has
                // succeeded, and is passed as the selected market.
                val checkoutResponse = checkoutMapper.map(
                    data = result.data as RemoteCheckoutResponse.Data,
                    selectedMarket = shopState.getCurrentAddress(),
                )
                TransferResult.success(checkoutResponse)
            } catch (e: Exception) {
                TransferResult.fromException<Any>(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
