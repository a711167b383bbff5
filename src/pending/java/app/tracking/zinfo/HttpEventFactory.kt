/*
 * Builds a new HttpEventData from an AnalyticsEvent, taking timestamp and HTTP method from its
 * string form via getParam and the rest from its properties. Missing values and a null view become
 * empty strings.
 */
package app.tracking.zinfo

import app.net.http.getParam
import app.profile.AnalyticsEvent
import java.util.concurrent.atomic.AtomicInteger

fun AnalyticsEvent.createHttpEvent():HttpEventData {
    // count is set to 1, tMax is same as tMin
    val string = toString()
    val timestamp = getParam(string,"ti") ?:""
    val httpMethod = getParam(string,"hm") ?:""
    return HttpEventData(
         tMin = timestamp,
         tMax = timestamp,
         headerSummary = this.headerSummary,
         url = this.url,
         httpMethod = httpMethod,
         headers = this.headers,
         view =  this.view ?:"",
         count = AtomicInteger(1)
    )
}
