/*
 * Wraps each payment endpoint in the same three nested layers: signOnSessionProvider.runAction,
 * then connectivityProvider.runWhenConnected, then a TransferResult helper that turns the Retrofit
 * Response into a TransferResult. The delete calls return that result unchanged. Fetching options
 * also narrows the response body to its payment field. Patching first builds the request body from
 * the user's token and the chosen method.
 */
package app.payment

import errors.ResponseErrorMapper
import de.mineto.app.repository.shop.checkout.remote.model.RemotePaymentOptionsResponse
import connectivity.ConnectivityProvider
import payment.PaymentMethod
import payment.mapping.PaymentMethodRequestMapper
import profile.UserProfileStore
import app.coroutines2.requestErrorsFirst
import app.coroutines2.requestErrorsFirstWithExtensions
import app.dispatchers.TransferResult
import app.concurrent2.failure
import app.concurrent2.success
import viewmodel.BonusViewModel

class PaymentRepository(
    private val remoteSource: PaymentRemoteSource,
    private val patchRequestMapper: PaymentMethodRequestMapper,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider,
    private val shopStateProvider: UserProfileStore
) {

    suspend fun deleteCreditCard(creditCardId: String) =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                TransferResult.requestErrorsFirst {
                    remoteSource.deleteCreditCard(creditCardId)
                }
            }
        }

    suspend fun deleteBankAccount(bankAccountId: String) =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                TransferResult.requestErrorsFirst {
                    remoteSource.deleteBankAccount(bankAccountId)
                }
            }
        }

    suspend fun fetchPaymentOptions(
        paymentOptionsParams: Map<String, String>
    ) =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                val response = TransferResult.requestErrorsFirst {
                    remoteSource.fetchPaymentOptions(paymentOptionsParams)
                }

                when (response) {
                    is TransferResult.Success -> {
                        try {
                            // The cast assumes the success data is the Data variant. Any other
                            // variant throws ClassCastException, which is caught and returned as a
                            // failure, as is any other exception raised here, so none escapes the
                            // coroutine.
                            TransferResult.success((response.data as RemotePaymentOptionsResponse.Data).payment)
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                    }
                    // Re-wrapped so the failure carries the mapped result type
                    is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
                }
            }
        }

    suspend fun patchPaymentMethod(
        checkoutId: String,
        paymentMethod: PaymentMethod
    ) =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                // Unlike the other calls, this one hands the helper a new ResponseErrorMapper.
                TransferResult.requestErrorsFirstWithExtensions(ResponseErrorMapper()) {
                    // The body is built inside the request block, so the token is read from
                    // shopStateProvider only when that block runs, not when patchPaymentMethod is
                    // called.
                    val patchRequest = with(patchRequestMapper) {
                        toRequestBody(shopStateProvider.userToken, paymentMethod)
                    }
                    remoteSource.patchPaymentMethod(checkoutId, patchRequest)
                }
            }
        }
}
