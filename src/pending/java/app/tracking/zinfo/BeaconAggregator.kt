/*
 * Collects analytics beacons into three concurrent maps of merged HTTP, view and custom events,
 * then turns the most frequent ones into a single summary event. onBeacon routes each beacon by
 * internalType to a record function that merges it with any earlier event sharing its key.
 * flushSummaries reads the counts, picks up to five top entries per kind, clears all maps and
 * passes the result to postSummary. postSummary sends unless the rendered values match the
 * previous send. lastBeaconTime and firstTitle hold the first time and title of the current window
 * and are reset after a send.
 */
package app.tracking.zinfo

import app.net.http.CrashType
import app.profile.AnalyticsEvent
import app.profile.EventType
import reporting.Sdk
import reporting.SummaryEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BeaconAggregator {
    /**
     * Zero means no beacon has arrived since the last sent summary; onBeacon sets it on the next
     * one.
     */
    private var lastBeaconTime: Long = 0
    private var firstTitle: String? = null
    private val httpUniqueMap = ConcurrentHashMap<String, HttpEventData>()
    private val viewUniqueMap = ConcurrentHashMap<String, ViewZInfo>()
    private val customUniqueMap = ConcurrentHashMap<String, CustomEventData>()
    private var lastSentMetrics: Map<String, String> = emptyMap()
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Highest counts come first, and at most five entries are kept.
     */
    private fun takeTopCustomEvents() = customUniqueMap.values.sortedByDescending { it.count.get() }.take(5)
    private fun takeTopHttpEvents() = httpUniqueMap.values.sortedByDescending { it.count.get() }.take(5)
    private fun takeTopViewEvents() = viewUniqueMap.values.sortedByDescending { it.count.get() }.take(5)

    private suspend fun postSummary(metrics: Map<String, String>, eventName: String, totalCount: Int) {
        val metricsStr = metrics.values.toString()
        // The comparison uses only the values' rendered text, not the keys.
        if (metricsStr == lastSentMetrics.values.toString()) return
        lastSentMetrics = metrics
        withContext(ioDispatcher) {
            val summary = SummaryEvent(eventName).apply {
                title = firstTitle
                this.metrics = metrics
                lastBeaconTime = BeaconAggregator.lastBeaconTime
                count = totalCount.toDouble()
            }
            Sdk.send(summary)
            // Resetting here makes the next beacon start a new window with a fresh time and title.
            lastBeaconTime = 0
            firstTitle = null
        }
    }

    private fun recordFirstTitle(view: String?) {
        if (firstTitle == null) firstTitle = view
    }

    private fun recordCustomEvent(beacon: AnalyticsEvent) {
        val event = beacon.createCustomEvent()
        // Events with equal name, message, error count and view merge into one entry.
        val key = "${event.eventName}|${event.errorMessage}|${event.errorCount}|${event.view}"
        recordFirstTitle(event.view)
        // The title is recorded before this check, so a beacon-drop event can still set
        // firstTitle.
        if (event.eventName == CrashType.BEACON_DROP.titleName) return // Ignore beacon drops
        // On a duplicate, putIfAbsent returns the earlier entry, which is updated while the new
        // event is discarded; e.g. stored metric abc plus new 1234567 gives abc,123456.
        customUniqueMap.putIfAbsent(key, event)?.apply {
            count.incrementAndGet()
            tMax = event.tMin
            if (event.customMetric.isNotEmpty()) {
                customMetric += ",${event.customMetric.take(6)}"
            }
        }
    }

    private fun recordHttpRequest(beacon: AnalyticsEvent) {
        val event = beacon.createHttpEvent()
        // Headers are part of the key through their string form, so one URL sent with different
        // headers stays in separate entries.
        val key = "${event.url}|${event.view}|${event.httpMethod}|${event.headerSummary}|${event.headers}"
        recordFirstTitle(event.view)
        httpUniqueMap.putIfAbsent(key, event)?.apply {
            count.incrementAndGet()
            tMax = event.tMin
        }
    }

    private fun recordViewChange(beacon: AnalyticsEvent) {
        val (title, timestamp, viewKey) = fromBeacon(beacon)
        val key = "$title|$viewKey"
        recordFirstTitle(title)
        viewUniqueMap.putIfAbsent(key, ViewZInfo(title, beacon.viewDetail, tMin = timestamp, tMax = timestamp))?.apply {
            count.incrementAndGet()
            tMax = timestamp
        }
    }

    /**
     * Types other than the three handled ones fall through the when and are ignored, though they
     * still start the time window.
     */
    fun onBeacon(beacon: AnalyticsEvent) {
        if (lastBeaconTime==0L) lastBeaconTime = System.currentTimeMillis()
        when (beacon.internalType) {
            EventType.HTTP_REQUEST.internalType -> recordHttpRequest(beacon)
            EventType.VIEW_CHANGE.internalType -> recordViewChange(beacon)
            EventType.CUSTOM.internalType      -> recordCustomEvent(beacon)
        }
    }

    fun flushSummaries() {
        // Work runs in a new IO coroutine, so this method returns before the summary is built or
        // sent.
        CoroutineScope(Dispatchers.IO).launch {
            val metrics = mutableMapOf<String, String>()
            val httpCount = httpUniqueMap.values.sumOf { it.count.get() }
            val customCount = customUniqueMap.values.sumOf { it.count.get() }
            val viewCount = viewUniqueMap.values.sumOf { it.count.get() }
            val totalCount = httpCount + customCount + viewCount
            // Only process if there's a significant number of events
            if (httpCount > 2) {
                // A kind is included only when its summed count is at least 3; e.g. two HTTP hits
                // add no entries but still count toward totalCount.
                metrics.putAll(takeTopHttpEvents().associate { it.type to it.toString() })
            }
            if (viewCount > 2) {
                metrics.putAll(takeTopViewEvents().associate { it.type to it.toString() })
            }
            if (customCount > 2) {
                metrics.putAll(takeTopCustomEvents().associate { it.type to it.toString() })
            }
            // Always clear all maps after processing
            httpUniqueMap.clear()
            viewUniqueMap.clear()
            customUniqueMap.clear()
            if (metrics.isNotEmpty()) {
                // The summary goes out under the beacon-drop event name, with totalCount summing
                // all three kinds.
                postSummary(metrics, CrashType.BEACON_DROP.titleName, totalCount)
            }
        }
    }
}
