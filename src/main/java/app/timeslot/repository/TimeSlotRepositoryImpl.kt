/*
 * The repository fetches time slots, slot reservations and fee information from a remote source
 * and maps each response into app-side models. For the two slot-listing methods and for
 * reservation, the remote call is chosen by the fulfillment type of the user's default address,
 * which is read again on every call. Each public method casts the untyped success payload to the
 * expected remote model and maps it through the private companion mapper. Any exception raised
 * while casting or mapping becomes a failure result, and a remote failure is rebuilt with its
 * original status and error. Only the two slot-listing methods run inside
 * signOnService.runInSession; reservation and fee lookup call the remote source directly.
 */
package app.timeslot.repository

import api.ApiClient2
import de.mineto.app.repository.shop.timeslot.model.RemoteBookedTimeSlotId
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlot
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotFeeInfo
import de.mineto.app.repository.shop.timeslot.model.RemoteTimeSlotOverview
import de.mineto.app.repository.shop.timeslot.remote.TimeSlotRemoteSource
import app.mappers.DateTimeParser
import app.market.FulfillmentType
import app.address.text.Price
import profile.UserProfileStore
import app.concurrent2.failure
import app.concurrent2.resultOf
import app.concurrent2.success
import app.session2.SessionApi
import app.timeslot.model.BookedTimeSlotId
import timeslot.LocalMarketOffersInfo
import app.timeslot.model.TimeRange
import app.timeslot.model.TimeSlot
import app.timeslot.model.TimeSlotFeeInfo
import app.timeslot.model.TimeSlotOverview
import app.timeslot.model.TimeSlotSection
import app.dispatchers.TransferResult
import java.time.temporal.ChronoUnit

/**
 * The class keeps no state of its own beyond its three collaborators.
 */
class TimeSlotRepositoryImpl(
    private val remote: TimeSlotRemoteSource,
    private val shopState: UserProfileStore,
    private val signOnService: SessionApi,
): ApiClient2 {
    /**
     * Each mapper function is pure and only converts remote models into app models.
     */
    private companion object TimeSlotMapper {
        fun toOverview(data: RemoteTimeSlotOverview): TimeSlotOverview {
            // When the response has no market, selectedMarket stays null. Otherwise street2 holds
            // the zip code, a space and then the city.
            val selectedMarket = data.market?.run {
                LocalMarketOffersInfo(
                    companyName = companyName,
                    street = street,
                    street2 = "$zipCode $city",
                )
            }

            // A null slot list gives no sections, and slots that are not bookable are dropped.
            // Slots are grouped by start time truncated to whole days, so slots starting at 09:30
            // and 17:00 on the same day share one section. groupBy keeps first-seen order, so
            // sections follow the response order and are not sorted. A slot counts as booked only
            // when its id equals the reservation's slotId, and no pickup slot is ever marked
            // green.
            return TimeSlotOverview(
                selectedMarket = selectedMarket,
                timeSlotSections = data.timeSlots.orEmpty()
                    .filter { it.bookable }
                    .groupBy { DateTimeParser.parseDateTime(it.startTime).truncatedTo(ChronoUnit.DAYS) }
                    .map { (day, slots) ->
                        TimeSlotSection(
                            dateTime = day,
                            timeSlots = slots.map { slot ->
                                TimeSlot(
                                    booked = data.reservation?.slotId == slot.id,
                                    timeRange = TimeRange(
                                        start = DateTimeParser.parseDateTime(slot.startTime),
                                        end = DateTimeParser.parseDateTime(slot.endTime),
                                    ),
                                    slotId = slot.id,
                                    serviceFee = slot.fee?.let { Price.fromCents(it.cents) },
                                    isGreen = false,
                                )
                            },
                        )
                    },
            )
        }

        /**
         * Unlike toOverview, this mapper keeps every slot without a bookable filter. The booked
         * state comes from each slot's own selected flag. A slot is green only when its labels
         * contain "greenslot", and null labels count as not green.
         */
        fun toOverviewFromSlots(data: List<RemoteTimeSlot>): TimeSlotOverview {
            return TimeSlotOverview(
                selectedMarket = null,
                timeSlotSections = data
                    .groupBy { DateTimeParser.parseDateTime(it.startTime).truncatedTo(ChronoUnit.DAYS) }
                    .map { (day, slots) ->
                        TimeSlotSection(
                            dateTime = day,
                            timeSlots = slots.map { slot ->
                                TimeSlot(
                                    booked = slot.selected,
                                    timeRange = TimeRange(
                                        start = DateTimeParser.parseDateTime(slot.startTime),
                                        end = DateTimeParser.parseDateTime(slot.endTime),
                                    ),
                                    slotId = slot.id,
                                    serviceFee = Price.fromCents(slot.serviceFee),
                                    isGreen = slot.labels?.contains("greenslot")
                                        ?: false,
                                )
                            },
                        )
                    },
            )
        }

        /**
         * The mapper carries over only the slot id.
         */
        fun toBooking(data: RemoteBookedTimeSlotId): BookedTimeSlotId {
            return BookedTimeSlotId(
                slotId = data.slotId,
            )
        }

        /**
         * Both amounts arrive in cents and are converted to Price values.
         */
        fun toFeeInfo(data: RemoteTimeSlotFeeInfo): TimeSlotFeeInfo {
            return TimeSlotFeeInfo(
                basketValue = Price.fromCents(data.basketValue),
                deliveryFee = Price.fromCents(data.deliveryFee),
            )
        }
    }

    override suspend fun getTimeSlotOverview(storeId: String): TransferResult =
        signOnService.runInSession {
            // Because the market type is read at call time, switching the default address changes
            // which endpoint the next call uses.
            val fulfillmentType = shopState.defaultAddress.marketType
            when (fulfillmentType) {
                FulfillmentType.MLS,
                FulfillmentType.DELIVERY,
                    -> {
                    // Delivery-style markets ask for overview slots of the given store.
                    when (val result = remote.fetchOverviewSlots(storeId)) {
                        is TransferResult.Success -> try {
                            // The cast to List<RemoteTimeSlot> is unchecked. An element of another
                            // type fails only later, during mapping, and that exception is still
                            // caught below.
                            TransferResult.success(toOverviewFromSlots(result.data as List<RemoteTimeSlot>))
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }

                        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                    }
                }

                FulfillmentType.POI,
                FulfillmentType.PICKUP,
                    -> {
                    // Pickup-style markets call an endpoint that takes no store id, so storeId has
                    // no effect in this branch.
                    when (val result = remote.fetchPickupOverview()) {
                        is TransferResult.Success -> try {
                            TransferResult.success(toOverview(result.data as RemoteTimeSlotOverview))
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }

                        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                    }
                }

                // The block passed to resultOf only throws, so this branch never returns slot
                // data. The exception message names the market type.
                FulfillmentType.UNKNOWN -> resultOf<TimeSlotOverview> {
                    throw IllegalStateException("Cannot handle incompatible MarketType $fulfillmentType")
                }
            }
        }

    /**
     * This method follows getTimeSlotOverview step for step, except that delivery-style markets go
     * through fetchSlots.
     */
    override suspend fun loadTimeSlots(storeId: String): TransferResult =
        signOnService.runInSession {
            val fulfillmentType = shopState.defaultAddress.marketType
            when (fulfillmentType) {
                FulfillmentType.MLS,
                FulfillmentType.DELIVERY,
                    -> {
                    // The store id is passed unchanged, and the success payload is treated as a
                    // plain slot list, exactly as in the overview path.
                    when (val result = remote.fetchSlots(storeId)) {
                        is TransferResult.Success -> try {
                            TransferResult.success(toOverviewFromSlots(result.data as List<RemoteTimeSlot>))
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }

                        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                    }
                }

                FulfillmentType.POI,
                FulfillmentType.PICKUP,
                    -> {
                    // The pickup branch is identical to the one in getTimeSlotOverview and yields
                    // the same overview.
                    when (val result = remote.fetchPickupOverview()) {
                        is TransferResult.Success -> try {
                            TransferResult.success(toOverview(result.data as RemoteTimeSlotOverview))
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }

                        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
                    }
                }

                FulfillmentType.UNKNOWN -> resultOf<TimeSlotOverview> {
                    throw IllegalStateException("Cannot handle incompatible MarketType $fulfillmentType")
                }
            }
        }

    override suspend fun reserveTimeSlot(
        slotId: String,
        storeId: String?,
    ): TransferResult {
        val fulfillmentType = shopState.defaultAddress.marketType
        // Only MLS and DELIVERY take the delivery route. POI, PICKUP and UNKNOWN all fall through
        // to the pickup reservation.
        return if (setOf(FulfillmentType.MLS, FulfillmentType.DELIVERY).contains(fulfillmentType)) {
            when (val result = remote.reserveDeliverySlot(slotId)) {
                // A delivery booking is identified by the requested slot id.
                is TransferResult.Success -> try {
                    // The success payload is never read here, so the try only guards the
                    // construction and mapping of the id.
                    TransferResult.success(toBooking(RemoteBookedTimeSlotId(slotId)))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        } else {
            // For pickup, the booked id comes from the server response rather than from the
            // request.
            when (val result = remote.reservePickupSlot(slotId)) {
                is TransferResult.Success -> try {
                    TransferResult.success(toBooking(result.data as RemoteBookedTimeSlotId))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
    }

    /**
     * The parameter is forwarded unchanged to fetchFeeInfos, and no market-type check or session
     * wrapper applies here.
     */
    override suspend fun getFeeInfos(marketIds: Int): TransferResult =
        when (val result = remote.fetchFeeInfos(marketIds)) {
            is TransferResult.Success -> try {
                // Each element is cast on its own, so a single element of the wrong type fails the
                // whole result. An empty list gives a successful empty list.
                TransferResult.success((result.data as List<*>).map { toFeeInfo(it as RemoteTimeSlotFeeInfo) })
            } catch (e: Exception) {
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
}
