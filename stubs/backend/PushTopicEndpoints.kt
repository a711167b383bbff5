/*
 * Stand-in for the shop backend: the push topics a device subscribes to (notifications.PushSubscriptionApi).
 */
package backend

/** The topics the backend sends notifications for. */
private val pushTopics = listOf(
    Triple("marketing_notifications_loyalty_points", "Treuepunkte", "Punkte gesammelt oder eingelöst."),
    Triple("marketing_notifications_benefits", "Vorteile", "Neue Vorteile für dich."),
    Triple("marketing_notifications_market_offer", "Angebote deines Markts", "Die Angebote der Woche."),
)

/**
 * GET /api/v3/notifications/topics?deviceToken=: every topic, with isSubscribed for this device.
 * POST /api/v3/notifications/subscribe?deviceToken=&topic= and DELETE /api/v3/notifications/unsubscribe?...:
 * change the device's subscription and answer with all topics as they now stand. An unknown topic is
 * a 404; each call needs the header ruleVersion: 1.
 */
fun ShopBackend.pushTopicEndpoints() {
    get("/api/v3/notifications/topics") { call -> ShopBackend.ok(topicsOf(call)) }
    post("/api/v3/notifications/subscribe") { call ->
        val (token, topic) = subscription(call)
        val table = call.state.table("pushSubscriptions")
        if (table.none { it["deviceToken"] == token && it["topic"] == topic }) {
            table += mutableMapOf("deviceToken" to token, "topic" to topic)
        }
        ShopBackend.ok(topicsOf(call))
    }
    delete("/api/v3/notifications/unsubscribe") { call ->
        val (token, topic) = subscription(call)
        call.state.table("pushSubscriptions").removeAll { it["deviceToken"] == token && it["topic"] == topic }
        ShopBackend.ok(topicsOf(call))
    }
}

private fun subscription(call: ShopBackend.Call): Pair<String, String> {
    val topic = call.requireQuery("topic")
    if (pushTopics.none { it.first == topic }) throw ShopBackend.BackendError(404, "NOT_FOUND", "no topic '$topic'")
    return call.requireQuery("deviceToken") to topic
}

private fun topicsOf(call: ShopBackend.Call): List<Map<String, Any?>> {
    if (call.header("ruleVersion") != "1") throw ShopBackend.BackendError(400, "BAD_REQUEST", "ruleVersion 1 expected")
    val token = call.requireQuery("deviceToken")
    val subscribed = call.state.table("pushSubscriptions").filter { it["deviceToken"] == token }.map { it["topic"] }.toSet()
    return pushTopics.map { (key, title, description) ->
        mapOf("key" to key, "title" to title, "description" to description, "isSubscribed" to (key in subscribed))
    }
}
