package de.mineto.app.repository.shop.timeslot.remote

import viewmodel.BonusViewModel
import connectivity.ConnectivityProvider
import coroutines.requestErrorsFirst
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
 * which skips the session layer.
 */
class TimeSlotRemoteSource(
    private val remoteSourceOldGateway: TimeSlotRemoteSourceOldGateway,
    private val remoteSource: TimeSlotApi,
    private val shopStateProvider: UserProfileStore,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider,
    private val signOnService: SessionApi
) {

    suspend fun bookTimeSlot(
        timeSlotId: String
    ) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                TransferResult.safeApiCall {
                    // The body is filled from the store on every call: market id and address type
                    // from defaultAddress(), which is read once per field, plus the user id and
                    // token.
                    remoteSourceOldGateway.bookTimeSlot(
                        TimeSlotRemoteSourceOldGateway.BookTimeSlotRequestBody(
                            shopStateProvider.defaultAddress().getMarketId(),
                            shopStateProvider.defaultAddress().getType().name,
                            timeSlotId,
                            shopStateProvider.userId(),
                            shopStateProvider.userToken()
                        )
                    )
                }
            }
        }
    }

    suspend fun checkout(basketId: String) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                when (val result = TransferResult.requestErrorsFirst {
                    remoteSource.getCheckout(basketId)
                }) {
                    // A failure while mapping the response becomes an error result
                    is TransferResult.Success -> try {
                        // A null timeSlots list gives a successful empty list, not an error.
                        TransferResult.success(result.data.timeSlots.orEmpty())
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is TransferResult.Error -> TransferResult.Error(result.error, result.details)
                }
            }
        }
    }

    suspend fun cancelTimeSlot(
        reservationId: Int
    ) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            // This is the only call without signOnService.runInSession, and it sends just the
            // reservation id, with no user id or token.
            TransferResult.safeApiCall {
                remoteSourceOldGateway.cancelTimeSlot(reservationId)
            }
        }
    }

    suspend fun loadOverview(basketId: String) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                when (val result = TransferResult.requestErrorsFirst {
                    remoteSource.getOverview(basketId)
                }) {
                    is TransferResult.Success -> try {
                        // As in checkout, a null timeSlots list gives a successful empty list.
                        TransferResult.success(result.data.timeSlots.orEmpty())
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is TransferResult.Error -> TransferResult.Error(result.error, result.details)
                }
            }
        }
    }

    suspend fun overview() =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                signOnService.runInSession {
                    when (val result = TransferResult.safeApiCall {
                        remoteSourceOldGateway.getTimeSlots(shopStateProvider.defaultAddress().getMarketId())
                    }) {
                        is TransferResult.Success -> try {
                            // The cast sits inside the try, so a payload that is not a
                            // RemoteTimeSlotOverview becomes a failure result instead of an
                            // exception thrown to the caller.
                            TransferResult.success(result.data.data as RemoteTimeSlotOverview)
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                        is TransferResult.Error -> TransferResult.Error(result.error, result.details)
                    }
                }
            }
        }

    suspend fun reserveTimeSlot(deliveryAddressId: String) = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            signOnService.runInSession {
                when (val result = TransferResult.requestErrorsFirst {
                    remoteSource.reserveTimeslot(
                        ReserveTimeSlotBody(deliveryAddressId)
                    )
                }) {
                    is TransferResult.Success -> try {
                        // The reservation is passed on unchanged; any exception while reading it
                        // becomes a failure result.
                        TransferResult.success(result.data.remoteCreateTimeSlotReservation)
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is TransferResult.Error -> TransferResult.Error(result.error, result.details)
                }
            }
        }
    }
}
