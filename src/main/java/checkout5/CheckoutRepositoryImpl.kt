/*
 * Implements the ShopCustomerAddressService contract by forwarding each call to a
 * CheckoutRepository remote operation and converting the TransferResult it returns. Most methods
 * share one shape: runAction on signOnSessionProvider wraps withConnection on
 * connectivityProvider, which wraps the remote call. A Success is cast to its expected remote
 * payload and converted, while a Failure is rebuilt from its status and error. Basket payloads go
 * through checkoutMapper together with shopState.currentAddress, and the other payloads are
 * reduced to a single id inside CreatedOrder or OrderSummary. deleteAddress is the exception,
 * because it only writes to shopState.
 */
package checkout5

import app.checkout.model.CreatedOrder
import app.checkout.model.OrderSummary
import app.checkout.remote.CheckoutRepository
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCreateOrderResponse
import de.mineto.app.repository.shop.checkout.remote.model.RemoteStartOrderModifyResponse
import app.checkout5.CheckoutResponseMapper
import app.concurrent2.ResultCopier.copyResult
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.market.DeliveryMode
import app.shop.address.ShopCustomerAddressService
import connectivity.ConnectivityProvider
import de.mineto.app.data.shop.address.model.ShopCustomerAddressType
import de.mineto.app.repository.shop.address.model.RemoteShopAddressRequestBody
import profile.UserProfileStore
import viewmodel.BonusViewModel

/**
 * Holds no mutable state of its own. shopState is read (currentAddress, at mapping time) by the
 * basket methods and written (setPreferredStore) by deleteAddress, so mapped results depend on its
 * value when each remote call returns.
 */
internal class CheckoutRepositoryImpl(
    private val shopState: UserProfileStore,
    private val checkoutRemote: CheckoutRepository,
    private val checkoutMapper: CheckoutResponseMapper,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider,
) : ShopCustomerAddressService {
    /**
     * Calls createOrder with the id and reduces the created order payload to its orderId, wrapped
     * in CreatedOrder.
     */
    override suspend fun loadAddresses(id: String) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            val response = checkoutRemote.createOrder(id)

            return@withConnection when (response) {
                is TransferResult.Success -> {
                    try {
                        // The unchecked cast throws ClassCastException when the Success data is
                        // another type. The catch below turns that, and any other exception raised
                        // while reading order, into a failure result instead of letting it escape.
                        val checkout = (response.data as RemoteCreateOrderResponse.Data).order
                        TransferResult.success(CreatedOrder(checkout.orderId))
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                }

                is TransferResult.Failure -> {
                    // Only status and error are carried over into a new Failure, so the caller
                    // sees the remote failure details but typed for this method's result.
                    TransferResult.Failure(response.status, response.error)
                }
            }
        }
    }

    /**
     * Calls substituteProducts and maps the returned basket the same way as setDefaultAddress,
     * updateAddressName and the other basket methods.
     */
    override suspend fun loadDefaultAddress(id: String) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            val response = checkoutRemote.substituteProducts(id)

            return@withConnection when (response) {
                is TransferResult.Success -> try {
                    val basket = response.data as RemoteCheckoutResponse.Data
                    // currentAddress is read after the remote call completes, so the mapper gets
                    // the address held in shopState at that moment, not when the method was
                    // entered.
                    TransferResult.success(checkoutMapper.map(basket, shopState.currentAddress))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
            }
        }
    }

    /**
     * Writes the id to shopState through setPreferredStore directly. Unlike the other methods it
     * goes through neither runAction nor withConnection and makes no remote call here.
     */
    override suspend fun deleteAddress(id: String) = shopState.setPreferredStore(id)

    /**
     * Starts a checkout and maps the basket payload with the current address. Failures follow the
     * same pattern as loadAddresses.
     */
    override suspend fun setDefaultAddress(id: String) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            // startCheckout takes no argument, so the id passed to setDefaultAddress does not
            // reach the remote call.
            val response = checkoutRemote.startCheckout()

            return@withConnection when (response) {
                is TransferResult.Success -> try {
                    val basket = response.data as RemoteCheckoutResponse.Data
                    TransferResult.success(checkoutMapper.map(basket, shopState.currentAddress))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
            }
        }
    }

    override suspend fun fetchAddress(id: String) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            // The result of cancelOrderModification is handed to copyResult without any cast or
            // mapping, so no local try/catch applies to it.
            return@withConnection copyResult(checkoutRemote.cancelOrderModification(id))
        }
    }

    /**
     * Calls startOrderModify and keeps only checkoutId of the returned checkout, wrapped in
     * OrderSummary.
     */
    override suspend fun clearAddress(id: String) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            val response = checkoutRemote.startOrderModify(id)

            return@withConnection when (response) {
                is TransferResult.Success -> {
                    try {
                        // Casts to RemoteStartOrderModifyResponse.Data, a different payload type
                        // from the basket methods. A mismatch is caught and returned as a failure.
                        val checkout = (response.data as RemoteStartOrderModifyResponse.Data).checkout
                        TransferResult.success(OrderSummary(checkout.checkoutId))
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                }

                is TransferResult.Failure -> {
                    TransferResult.Failure(response.status, response.error)
                }
            }
        }
    }

    override suspend fun updateAddressName(id: String, name: String) =
        signOnSessionProvider.runAction {
            connectivityProvider.withConnection {
                // id and name are passed to updateTimeSlot in that order, and the result is mapped
                // like any other basket response.
                val response = checkoutRemote.updateTimeSlot(id, name)

                return@withConnection when (response) {
                    is TransferResult.Success -> try {
                        val basket = response.data as RemoteCheckoutResponse.Data
                        TransferResult.success(checkoutMapper.map(basket, shopState.currentAddress))
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }

                    is TransferResult.Failure -> TransferResult.Failure(
                        response.status,
                        response.error,
                    )
                }
            }
        }

    override suspend fun addAddress(
        id: String,
        name: String,
        type: ShopCustomerAddressType,
    ) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            // type is converted by fromShopCustomerAddressType before the request is sent. Any
            // exception from that conversion is raised outside the try below, which only guards
            // the Success branch.
            val response =
                checkoutRemote.updateAddress(
                    id,
                    name,
                    RemoteShopAddressRequestBody.RemoteAddressType.fromShopCustomerAddressType(type),
                )

            return@withConnection when (response) {
                is TransferResult.Success -> try {
                    val checkout = response.data as RemoteCheckoutResponse.Data
                    TransferResult.success(checkoutMapper.map(checkout, shopState.currentAddress))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
            }
        }
    }

    override suspend fun updateAddressPhone(id: String, name: String, phone: String) =
        signOnSessionProvider.runAction {
            connectivityProvider.withConnection {
                // id, name and phone go to updateAdditionalData by position, so swapping the two
                // String parameters would still compile but send the wrong fields.
                val response = checkoutRemote.updateAdditionalData(id, name, phone)

                return@withConnection when (response) {
                    is TransferResult.Success -> try {
                        val checkout = response.data as RemoteCheckoutResponse.Data
                        TransferResult.success(checkoutMapper.map(checkout, shopState.currentAddress))
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }

                    is TransferResult.Failure -> TransferResult.Failure(
                        response.status,
                        response.error,
                    )
                }
            }
        }

    override suspend fun refreshAddresses(id: String) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            // Confirms the checkout for the id and maps the resulting basket. As elsewhere, a
            // mapper exception becomes a failure.
            val response = checkoutRemote.confirmCheckout(id)

            return@withConnection when (response) {
                is TransferResult.Success -> try {
                    val checkout = response.data as RemoteCheckoutResponse.Data
                    TransferResult.success(checkoutMapper.map(checkout, shopState.currentAddress))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
            }
        }
    }

    override suspend fun updateAddress(
        id: String,
        deliveryMode: DeliveryMode,
        zipCode: String,
        marketId: String,
    ) = signOnSessionProvider.runAction {
        connectivityProvider.withConnection {
            // Returns the reorder result unchanged, with no cast, no mapping and no try/catch, so
            // this method's result type is whatever reorder returns.
            return@withConnection checkoutRemote.reorder(id, deliveryMode, zipCode, marketId)
        }
    }
}
