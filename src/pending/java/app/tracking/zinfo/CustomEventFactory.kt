/*
 * Builds a new CustomEventData from an AnalyticsEvent by reading timestamp, error count and custom
 * metric out of its string form with getParam. Any missing parameter and a null view become empty
 * strings.
 */
package app.tracking.zinfo

import app.net.http.getParam
import app.profile.AnalyticsEvent
import java.util.concurrent.atomic.AtomicInteger

fun AnalyticsEvent.createCustomEvent(): CustomEventData {
    // count is set to 1, tMax is same as tMin
    val string = toString()
    val timestamp = getParam(string,"ti") ?:""
    val errorCount = getParam(string,"ec") ?:""
    val customMetric = getParam(string,"cm") ?:""
    return CustomEventData(
        eventName = this.eventName,
        tMin = timestamp,
        tMax = timestamp,
        errorCount = errorCount,
        errorMessage = this.errorMessage,
        customMetric = customMetric,
        count = AtomicInteger(1),
        view = this.view ?: ""
    )
}
