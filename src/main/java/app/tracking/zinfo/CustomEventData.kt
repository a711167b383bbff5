/*
 * Holds one merged custom event and renders it as a JSON-shaped beacon string of at most 1024
 * characters. BeaconAggregator folds duplicates into one instance by bumping count, moving tMax
 * and appending to customMetric, then reads type and toString when building a summary. Text fields
 * pass through escapeJson, while tMin, tMax and errorCount are inserted without quotes.
 */
package app.tracking.zinfo

import app.net.http.generateId
import java.util.concurrent.atomic.AtomicInteger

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
     * A new id is generated on every read rather than stored, so two reads of the same instance
     * give different values.
     */
    val type: String
        get() {
            val id = String.generateId()
            return  "CUSTOM_EVENT-$id"
        }

    override fun toString(): String {
        val str = "{\n" +
                "                \"type\": \"CUSTOM_EVENT\",\n" +
                "                \"count\": ${count},    \n" +
                "                \"zInfo\": {\n" +
                "                    \"eventName\": \"${escapeJson(eventName)}\",\n" +
                "                    \"tMin\": $tMin,\n" +
                "                    \"tMax\": $tMax,\n" +
                "                    \"errorMessage\": \"${escapeJson(errorMessage.take(200))}${if (errorMessage.length > 200) "..." else ""}\",\n" +
                "                    \"customMetric\": \"${escapeJson(customMetric.take(100))}${if (customMetric.length > 100) "..." else ""}\",\n" +
                "                    \"view\": \"${escapeJson(view)}\",\n" +
                "                    \"errorCount\": $errorCount\n" +
                "                }\n" +
                "        }\n        "

        // The opening brace has no indent, so trimIndent strips no leading spaces and only drops
        // the blank last line.
        val trimmed = str.trimIndent()
        // Output over 1024 characters keeps its first 1021 and gains "...", e.g. 1500 characters
        // become exactly 1024.
        return trimmed.takeIf { it.length <= 1024 } ?: trimmed.take(1021) + "..."
    }

    private fun escapeJson(value: String?): String {
        val sb = StringBuilder()
        // Kotlin's toString on null yields the text null, so a null view is written as that word
        // inside quotes.
        for (c in value.toString()) {
            when {
                c == '"' -> sb.append("\\\"")
                c == '\\' -> sb.append("\\\\")
                c == '\n' -> sb.append("\\n")
                c == '\r' -> sb.append("\\r")
                c == '\t' -> sb.append("\\t")
                c < ' ' -> sb.append("\\u").append(Integer.toHexString(c.code).padStart(4, '0'))
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }


}
