/*
 * Holds one merged HTTP request and renders it as a JSON-shaped beacon string capped at 1024
 * characters. BeaconAggregator bumps count and moves tMax when a duplicate arrives. String fields
 * are placed inside quotes as they are, and headers are rendered by
 * DeviceInfoProvider.toJsonString.
 */
package app.tracking.zinfo

import app.net.http.DeviceInfoProvider
import app.net.http.generateId
import java.util.concurrent.atomic.AtomicInteger

data class HttpEventData ( val url:String?,
                      val headerSummary:String?,
                      val tMin:String?,
                      @Volatile var tMax:String?,
                      val view: String?,
                      val httpMethod: String?,
                      val headers: Map<String, String>,
                      var count: AtomicInteger ) {
    /**
     * A new id is generated on every read, prefixed with HTTP-.
     */
    val type: String
        get() {
            val id = String.generateId()
            return  "HTTP-$id"
        }

    override fun toString(): String {
        val str = "{\n" +
                "                \"type\": \"HTTP\",\n" +
                "                \"count\": ${count},    \n" +
                "                \"zInfo\": {\n" +
                "                    \"url\": \"$url\",\n" +
                "                    \"hs\": \"$headerSummary\",\n" +
                "                    \"tMin\": $tMin,\n" +
                "                    \"tMax\": $tMax,\n" +
                "                    \"view\": \"$view\",\n" +
                "                    \"hm\": \"$httpMethod\",\n" +
                "                    \"headers\": ${DeviceInfoProvider.toJsonString(headers)}\n" +
                "                }\n" +
                "        }\n    "
        val trimmed = str.trimIndent()
        // Past 1024 characters the first 1021 are kept and "..." is appended, giving exactly 1024.
        return trimmed.takeIf { it.length <= 1024 } ?: trimmed.take(1021) + "..."
    }
}
