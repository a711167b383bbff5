package app.tracking.zinfo

import app.net.http.generateId
import java.util.concurrent.atomic.AtomicInteger

/**
 * Serialized by toString() as a JSON-like object; the aggregator bumps count and moves tMax, and
 * may append to customMetric.
 */
data class CustomEventData(
        val eventName: String,
        val view: String?,
        val errorCount: String?,
        val errorMessage:String, //Report error only first 200 characters
        var customMetric:String,
        var count: AtomicInteger,
        val tMin:String?,
        @Volatile var tMax:String?
) {

    /**
     * Not stored: each read calls String.generateId() again and prefixes "CUSTOM_EVENT-".
     */
    val type: String
        get() {
            val id = String.generateId()
            return  "CUSTOM_EVENT-$id"
        }

    override fun toString(): String {
        // tMin, tMax and errorCount go in unquoted; errorMessage is cut to 200 chars and
        // customMetric to 100, each followed by "..." when longer.
        val str = "{\n" +
                "                \"type\": \"CUSTOM_EVENT\",\n" +
                "                \"count\": ${count},    \n" +
                "                \"zInfo\": {\n" +
                "                    \"eventName\": \"$eventName\",\n" +
                "                    \"tMin\": $tMin,\n" +
                "                    \"tMax\": $tMax,\n" +
                "                    \"errorMessage\": \"${errorMessage.take(200)}${if (errorMessage.length > 200) "..." else ""}\",\n" +
                "                    \"customMetric\": \"${customMetric.take(100)}${if (customMetric.length > 100) "..." else ""}\",\n" +
                "                    \"view\": \"$view\",\n" +
                "                    \"errorCount\": $errorCount\n" +
                "                }\n" +
                "        }\n        "

        val trimmed = str.trimIndent()
        // Caps output at 1024 chars, e.g. 1500 chars becomes the first 1021 plus "..." = 1024.
        return trimmed.takeIf { it.length <= 1024 } ?: trimmed.take(1021) + "..."
    }


}
