/*
 * Wraps remote time-slot calls and returns each result as a TransferResult. Two backends are used.
 * remoteSourceOldGateway handles booking by slot id, fee tiers and the overview looked up by
 * store. remoteSource handles checkout slots, overview slots and reservations keyed by basket or
 * slot id. Typed payloads are cast from Success data, and a failed cast becomes a failure result.
 * Store, user and token values are read from shopStateProvider inside the request lambda, so they
 * reflect the profile at the moment the request runs.
 */
package de.mineto.app.repository.shop.timeslot.remote

import viewmodel.BonusViewModel
import connectivity.ConnectivityProvider
import app.coroutines2.requestErrorsFirst
import de.mineto.app.remote.response.CollectionOf
import de.mineto.app.repository.shop.timeslot.model.RemoteCreateTimeSlotReservationResponse
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotCheckoutResponse
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotOverviewResponse
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotOverview
import de.mineto.app.repository.shop.timeslot.model.ReserveTimeSlotBody
import profile.UserProfileStore
import app.concurrent2.failure
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.session2.SessionApi
import timeslot.TimeSlotApi
import app.dispatchers.TransferResult

/**
 * Every call is nested in the same order: signOnSessionProvider.runAction, then
 * connectivityProvider.runWhenConnected, then signOnService.runInSession, except cancelTimeSlot,
 * fetchFeeInfos, which skips the session layer.
 */
class TimeSlotRemoteSource(
    private val remoteSourceOldGateway: TimeSlotRemoteSourceOldGateway,
    private val remoteSource: TimeSlotApi,
    private val shopStateProvider: UserProfileStore,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider,
    private val signOnService: SessionApi
) {

    /**
     * Sends the slot id together with the default address's wwIdent and serviceType name and the
     * user id and token. The gateway result is returned as is, without mapping.
     */
    suspend fun reservePickupSlot(
        timeSlotId: String
    ) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                TransferResult.safeApiCall {
                    // The request body takes positional arguments, so their order must match the
                    // BookTimeSlotRequestBody constructor.
                    remoteSourceOldGateway.bookTimeSlot(
                        TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody(
                            shopStateProvider.defaultAddress.wwIdent,
                            shopStateProvider.defaultAddress.serviceType.name,
                            timeSlotId,
                            shopStateProvider.userId,
                            shopStateProvider.userToken
                        )
                    )
                }
            }
        }
    }

    suspend fun fetchSlots(basketId: String) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                when (val result = TransferResult.requestErrorsFirst {
                    remoteSource.getCheckout(basketId)
                }) {
                    // A failure while mapping the response becomes an error result
                    is TransferResult.Success -> try {
                        // A null timeSlots list becomes an empty list, so a success never carries
                        // null. If the data is not RemoteTimeSlotCheckoutResponse.Data, the cast
                        // throws and the catch turns it into a failure.
                        TransferResult.success((result.data as RemoteTimeSlotCheckoutResponse.Data).timeSlots.orEmpty())
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                }
            }
        }
    }

    /**
     * The gateway result passes through without a cast or an empty-list default.
     */
    suspend fun fetchFeeInfos(
        basketValue: Int
    ) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            // This is the only call without signOnService.runInSession, and it sends just the
            // basket value, with no user id or token.
            TransferResult.safeApiCall {
                remoteSourceOldGateway.getStaggerings(basketValue)
            }
        }
    }

    suspend fun fetchOverviewSlots(basketId: String) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                when (val result = TransferResult.requestErrorsFirst {
                    remoteSource.getOverview(basketId)
                }) {
                    is TransferResult.Success -> try {
                        // This follows the same mapping as fetchSlots but against
                        // RemoteTimeSlotOverviewResponse.Data. Again, missing slots yield an empty
                        // list.
                        TransferResult.success((result.data as RemoteTimeSlotOverviewResponse.Data).timeSlots.orEmpty())
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                }
            }
        }
    }

    suspend fun fetchPickupOverview() =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                signOnService.runInSession {
                    // This call wraps the gateway request in safeApiCall, while the other
                    // TimeSlotApi calls use requestErrorsFirst.
                    when (val result = TransferResult.safeApiCall {
                        // Slots are looked up by the default address's store identifier alone, so
                        // no basket id is involved.
                        remoteSourceOldGateway.getPickupTimeSlots(shopStateProvider.defaultAddress.wwIdent)
                    }) {
                        is TransferResult.Success -> try {
                            // The payload is unwrapped twice: first the outer data as
                            // CollectionOf, then its inner data as RemoteTimeSlotOverview. A
                            // mismatch at either step is caught and returned as a failure.
                            TransferResult.success((result.data as CollectionOf<*>).data as RemoteTimeSlotOverview)
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                    }
                }
            }
        }

    suspend fun reserveDeliverySlot(slotId: String) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                when (val result = TransferResult.requestErrorsFirst {
                    // Only the slot id goes in the body. Unlike reservePickupSlot, no address or
                    // user fields are added here.
                    remoteSource.reserveTimeslot(
                        ReserveTimeSlotBody(slotId)
                    )
                }) {
                    is TransferResult.Success -> try {
                        // The success value is the remoteCreateTimeSlotReservation field itself,
                        // not the whole response data.
                        TransferResult.success((result.data as RemoteCreateTimeSlotReservationResponse.Data).remoteCreateTimeSlotReservation)
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                }
            }
        }
    }
}
