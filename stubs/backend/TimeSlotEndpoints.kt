/*
 * Stand-in for the shop backend: the time slots of a market (timeslot.TimeSlotApi, the gateway's
 * delivery slots, and TimeSlotRemoteSourceOldGateway, the old gateway's pickup slots, bookings and
 * delivery fee staggerings).
 */
package backend

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The slots are computed from the seed's "timeSlots" settings: for each of the next `days` days
 * (Europe/Berlin), windows of `slotHours` from `firstHour` to `lastHour`, each taking `capacity`
 * reservations, at the service's fee in `fees` (cents). A slot's id is `market_SERVICE_yyyy-MM-ddTHH`.
 * Reservations live in the table "timeSlotReservations" (owner, slotId), one per owner, the owner
 * being the bearer of the Authorization header (none: "anonymous"). A slot that other customers
 * already reserved carries the label "greenslot" (a van is on that round anyway). An unknown market
 * is a 404, a service the market does not offer or a full or unknown slot a 400.
 *
 * GET /api/timeslots/overview and /api/timeslots/checkout ?deliveryAddressId=market: the delivery
 * slots still open or reserved by the owner (RemoteTimeSlot, under getTimeslotsOverview / getTimeslotsCheckout).
 * POST /api/timeslots/reservations `{slotId}`: reserves a delivery slot (createTimeslotReservation).
 * GET /api/v3/timeslots/{marketId}/pickup: the pickup market, all its pickup slots with bookable, and
 * the owner's reservation there.
 * POST /api/v3/timeslots `{marketId, serviceType, slotId, orderId, basketId}`: reserves a pickup slot (`{slotId}`).
 * GET /mobile/timeslots/staggerings?basketValue=cents: the seed's "deliveryFeeStaggerings" from the
 * step the basket value has reached on.
 */
@Suppress("UNCHECKED_CAST")
fun ShopBackend.timeSlotEndpoints() {
    val zone = ZoneId.of("Europe/Berlin")
    val settings = { call: ShopBackend.Call -> call.state.seed["timeSlots"] as? Map<String, Any?> ?: emptyMap() }
    fun Map<String, Any?>.int(key: String, default: Int) = (this[key] as? Number)?.toInt() ?: default
    fun owner(call: ShopBackend.Call) =
        call.header("Authorization")?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() } ?: "anonymous"

    class Slot(val id: String, val start: ZonedDateTime, val end: ZonedDateTime, val fee: Int, val reservedBy: List<String>)

    fun market(call: ShopBackend.Call, marketId: String, service: String): Map<String, Any?> {
        val market = call.state.markets.firstOrNull { it["id"] == marketId }
            ?: throw ShopBackend.BackendError(404, "NOT_FOUND", "no market $marketId")
        if (service !in (market["services"] as? List<*>).orEmpty()) {
            throw ShopBackend.BackendError(400, "BAD_REQUEST", "market $marketId does not offer $service")
        }
        return market
    }

    fun slots(call: ShopBackend.Call, marketId: String, service: String): List<Slot> {
        market(call, marketId, service)
        val s = settings(call)
        val length = s.int("slotHours", 2)
        val fee = ((s["fees"] as? Map<String, Any?>)?.get(service) as? Number)?.toInt() ?: 0
        val reservations = call.state.table("timeSlotReservations")
        val today = LocalDate.now(zone)
        return (1..s.int("days", 3)).flatMap { day ->
            val date = today.plusDays(day.toLong())
            (s.int("firstHour", 8)..s.int("lastHour", 20) - length step length).map { hour ->
                val start = date.atTime(hour, 0).atZone(zone)
                val id = "${marketId}_${service}_${date}T%02d".format(hour)
                Slot(id, start, start.plusHours(length.toLong()), fee, reservations.filter { it["slotId"] == id }.map { it["owner"] as String })
            }
        }
    }

    fun Slot.bookable(call: ShopBackend.Call) = reservedBy.size < settings(call).int("capacity", 2)
    fun Slot.labels(owner: String) = if (reservedBy.any { it != owner }) listOf("greenslot") else emptyList()
    fun time(t: ZonedDateTime) = t.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    fun reserve(call: ShopBackend.Call, slotId: String?, service: String): Slot {
        val parts = slotId?.split('_')
        if (parts == null || parts.size != 3 || parts[1] != service) throw ShopBackend.BackendError(400, "BAD_REQUEST", "no $service slot $slotId")
        val owner = owner(call)
        val slot = slots(call, parts[0], service).firstOrNull { it.id == slotId }
            ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "no $service slot $slotId")
        if (owner !in slot.reservedBy && !slot.bookable(call)) throw ShopBackend.BackendError(400, "BAD_REQUEST", "slot $slotId is full")
        val table = call.state.table("timeSlotReservations")
        table.removeAll { it["owner"] == owner }
        table += mutableMapOf("owner" to owner, "slotId" to slotId, "marketId" to parts[0], "serviceType" to service)
        return slot
    }

    fun deliverySlots(call: ShopBackend.Call, key: String): ShopBackend.Reply {
        val owner = owner(call)
        val open = slots(call, call.requireQuery("deliveryAddressId"), "DELIVERY").filter { owner in it.reservedBy || it.bookable(call) }
        return ShopBackend.ok(mapOf("data" to mapOf(key to open.map {
            mapOf(
                "id" to it.id, "startTime" to time(it.start), "endTime" to time(it.end),
                "selected" to (owner in it.reservedBy), "serviceFee" to it.fee, "labels" to it.labels(owner),
            )
        })))
    }

    get("/api/timeslots/overview") { call -> deliverySlots(call, "getTimeslotsOverview") }
    get("/api/timeslots/checkout") { call -> deliverySlots(call, "getTimeslotsCheckout") }

    post("/api/timeslots/reservations") { call ->
        val slot = reserve(call, (call.body as? Map<String, Any?>)?.get("slotId") as? String, "DELIVERY")
        val labels = slot.labels(owner(call))
        ShopBackend.ok(mapOf("data" to mapOf("createTimeslotReservation" to mapOf(
            "expireTime" to time(ZonedDateTime.now(zone).plusHours(1)),
            "slotStartTime" to time(slot.start),
            "slotEndTime" to time(slot.end),
            "fee" to slot.fee,
            "discountReason" to labels.ifEmpty { null },
        ))))
    }

    get("/api/v3/timeslots/{marketId}/pickup") { call ->
        val marketId = call.path("marketId")
        val market = market(call, marketId, "PICKUP")
        val owner = owner(call)
        val all = slots(call, marketId, "PICKUP")
        val reserved = all.firstOrNull { owner in it.reservedBy }
        ShopBackend.ok(mapOf("data" to mapOf(
            "timeSlotPickupMarket" to mapOf("companyName" to market["name"], "street" to market["street"], "zipCode" to market["zipCode"], "city" to market["city"]),
            "timeSlots" to all.map {
                mapOf("id" to it.id, "startTime" to time(it.start), "endTime" to time(it.end), "bookable" to it.bookable(call), "serviceFee" to mapOf("cents" to it.fee))
            },
            "timeSlotReservation" to reserved?.let {
                mapOf("slotId" to it.id, "storeId" to marketId, "serviceType" to "PICKUP", "zipCode" to market["zipCode"],
                    "timeSlotStartTime" to time(it.start), "timeSlotEndTime" to time(it.end))
            },
        )))
    }

    post("/api/v3/timeslots") { call ->
        val body = call.body as? Map<String, Any?> ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "no booking")
        val slot = reserve(call, body["slotId"] as? String, (body["serviceType"] as? String)?.uppercase() ?: "PICKUP")
        ShopBackend.ok(mapOf("slotId" to slot.id))
    }

    get("/mobile/timeslots/staggerings") { call ->
        val basketValue = call.requireQuery("basketValue").toIntOrNull() ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "basketValue is no number")
        val steps = (call.state.seed["deliveryFeeStaggerings"] as? List<Map<String, Any?>>).orEmpty()
            .sortedBy { (it["minimumOrderAmount"] as Number).toInt() }
        val reached = steps.indexOfLast { (it["minimumOrderAmount"] as Number).toInt() <= basketValue }.coerceAtLeast(0)
        ShopBackend.ok(steps.drop(reached).map {
            mapOf("minimumOrderAmount" to (it["minimumOrderAmount"] as Number).toInt(), "lowestTablePrice" to (it["lowestTablePrice"] as Number).toInt())
        })
    }
}
