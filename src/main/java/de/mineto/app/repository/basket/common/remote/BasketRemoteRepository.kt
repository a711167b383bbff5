/*
 * Sends basket requests to the remote basket API and turns their answers into TransferResult
 * values. Every request runs inside connectivityProvider.runWhenConnected, and all but the
 * overview also run inside signOnService.runInSession. Basket-returning answers follow one path:
 * cast to RemoteBasket, map with mapBasket.toBasket, then pass the mapped basket to
 * shopStateProvider.saveAddress. A failure at any step is carried on with its status and error,
 * and exceptions during mapping or storing become failures. Substitutes are handed back without
 * mapping or storing.
 */
package de.mineto.app.repository.basket.common.remote

import app.basket.mapping.BasketMapper
import app.basket.remote.BasketApi
import app.basket4.BasketStateData
import app.checkout4.ShopState
import app.concurrent2.failure
import app.concurrent2.success
import app.concurrent2.safeApiCall
import app.dispatchers.TransferResult
import connectivity.ConnectivityProvider
import app.session2.SessionApi
import de.mineto.app.repository.basket.common.model.RemoteBasket
import de.mineto.app.repository.basket.common.model.RemoteBasketOverviewRequestBody
import de.mineto.app.repository.basket.common.model.RemoteBasketSubstitutesRequestBody
import de.mineto.app.repository.basket.common.model.RemoteBasketUpdateRequestBody
import profile.UserProfileStore

/**
 * The user token, user id, loyalty points and default address are read from shopStateProvider when
 * each request is built, not when the repository is constructed.
 */
class BasketRemoteRepository(
    private val basketRemoteSource: BasketApi,
    private val shopStateProvider: UserProfileStore,
    private val connectivityProvider: ConnectivityProvider,
    private val signOnService: SessionApi,
    private val mapBasket: BasketMapper

) {

    /**
     * Requests the basket overview without a session wrapper and without a user token, then maps
     * and stores the answer through submitBasketResult.
     */
    suspend fun fetchBasketOverview() =
        connectivityProvider.runWhenConnected {
            TransferResult.safeApiCall {
                basketRemoteSource.createBasket(RemoteBasketOverviewRequestBody(true))
            }.let { submitBasketResult(it) }
        }

    /**
     * The timeslot bounds are passed through as given, together with the current token and user
     * id; the raw TransferResult is returned unchanged.
     */
    suspend fun fetchSubstitutes(
        timeslotFrom: String,
        timeslotTo: String
    ) =
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                TransferResult.safeApiCall {
                    basketRemoteSource.fetchSubstitutes(
                        shopStateProvider.userToken,
                        RemoteBasketSubstitutesRequestBody(
                            shopStateProvider.userId,
                            timeslotFrom,
                            timeslotTo
                        )
                    )
                }
            }
        }

    /**
     * Sends the name of the default address's service type as the service selection, then maps and
     * stores the merged basket like the overview.
     */
    suspend fun mergeBasket() =
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                TransferResult.safeApiCall {
                    basketRemoteSource.mergeBaskets(
                        MergeBasketBody(
                            MergeBasketBody.ServiceSelection(
                                shopStateProvider.defaultAddress.serviceType.name
                            )
                        )
                    )
                }.let { submitBasketResult(it) }
            }
        }

    /**
     * An empty list fails at once with an IllegalArgumentException, before any connectivity or
     * session check.
     */
    suspend fun updateBasket(updates: List<ShopState.BasketUpdateData>) =
        if (updates.isNotEmpty()) {
            connectivityProvider.runWhenConnected {
                signOnService.runInSession {
                    // Each update is sent in list order as its own request, and only the last
                    // result is returned. A Failure for one entry does not stop the later ones.
                    // For example, [A quantity 2, B quantity 0] updates A, deletes B and returns
                    // B's outcome.
                    updates.map { update ->
                        // a positive quantity updates the listing, anything else removes it
                        val response = TransferResult.safeApiCall {
                            if (update.quantity > 0) {
                                // The loyalty points and the flag true are sent with every
                                // quantity update.
                                basketRemoteSource.updateBasketListing(
                                    shopStateProvider.userToken,
                                    update.listingId,
                                    RemoteBasketUpdateRequestBody(
                                        shopStateProvider.loyaltyPoints,
                                        update.quantity,
                                        true
                                    )
                                )
                            } else {
                                basketRemoteSource.deleteBasketListing(
                                    shopStateProvider.userToken,
                                    update.listingId
                                )
                            }
                        }
                        val mapped: TransferResult = when (response) {
                            is TransferResult.Success -> try {
                                // A null body, data or basket throws here, and the catch below
                                // turns it into a failure rather than a crash.
                                val basket = (response.data as RemoteBasket?)?.data?.basket?.let(mapBasket::toBasket)
                                    ?: throw IllegalStateException("mapToBasket(): Basket is null and gateway error was not fetched")
                                TransferResult.success(basket)
                            } catch (e: Exception) {
                                TransferResult.failure(e)
                            }
                            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
                        }
                        // here the result of storing the basket is handed back as is
                        when (mapped) {
                            is TransferResult.Success -> try {
                                // Unlike submitBasketResult, the store call's own result is
                                // returned here, not the mapped basket.
                                shopStateProvider.saveAddress(mapped.data as BasketStateData) as TransferResult
                            } catch (e: Exception) {
                                TransferResult.failure(e)
                            }
                            is TransferResult.Failure -> TransferResult.Failure(mapped.status, mapped.error)
                        }
                    }
                        .last()
                }
            }
        } else {
            TransferResult.failure("updates must not be empty", IllegalArgumentException("updates must not be empty"))
        }

    /**
     * Shared by the overview and merge paths. It returns the mapped basket only if storing it
     * succeeded, otherwise the store's failure.
     */
    private suspend fun submitBasketResult(result: TransferResult): TransferResult {
        val mapped: TransferResult = when (result) {
            is TransferResult.Success -> try {
                // The cast is null-safe, so a missing basket anywhere along data.basket ends in
                // the IllegalStateException below.
                val basket = (result.data as RemoteBasket?)?.data?.basket?.let(mapBasket::toBasket)
                    ?: throw IllegalStateException("mapToBasket(): Basket is null and gateway error was not fetched")
                TransferResult.success(basket)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
        // store the mapped basket and hand back the mapped result once storing succeeded
        return when (mapped) {
            is TransferResult.Success -> try {
                // The store call's result is cast to TransferResult; a failing cast is caught at
                // the outer catch and returned as a failure.
                when (val saved = shopStateProvider.saveAddress(mapped.data as BasketStateData) as TransferResult) {
                    is TransferResult.Success -> try {
                        saved.data
                        // The mapped basket, not the store result, is what callers receive on
                        // success.
                        mapped
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(saved.status, saved.error)
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(mapped.status, mapped.error)
        }
    }

}
