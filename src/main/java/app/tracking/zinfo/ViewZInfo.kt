/*
 * Holds tracking data for one view and renders it as JSON-like text: the view name, a device info
 * map, a shared atomic count and the tMin/tMax strings. Equality and hashing use all five fields.
 */
package app.tracking.zinfo

import app.net.http.DeviceInfoProvider
import app.net.http.generateId
import java.util.concurrent.atomic.AtomicInteger

class ViewZInfo(
    private val viewName: String,
    private val imMap: Map<DeviceInfoProvider.Companion.DeviceInfoTypes, Any?>,
    val count: AtomicInteger = AtomicInteger(1),
    private val tMin: String?,
    @Volatile
    var tMax: String?
) {

    /**
     * Each call builds a new id, and the id is not stored on the instance.
     */
    fun newViewId() = "VIEW-${String.generateId()}"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewZInfo) return false

        if (viewName != other.viewName) return false
        if (imMap != other.imMap) return false
        // AtomicInteger does not override equals, so this compares count instances by identity,
        // not by their values.
        if (count != other.count) return false
        if (tMin != other.tMin) return false
        if (tMax != other.tMax) return false

        return true
    }

    override fun hashCode(): Int {
        var result = viewName.hashCode()
        result = 31 * result + imMap.hashCode()
        result = 31 * result + count.hashCode()
        result = 31 * result + (tMin?.hashCode() ?: 0)
        result = 31 * result + (tMax?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // tMin and tMax are inserted without quotes, so a null appears as the bare word null.
        val json = """{
                "type": "VIEW",
                "count": $count,    
                "zInfo": {
                    "view": "${viewName}",
                    "tMin": $tMin,
                    "tMax": $tMax,
                    "im_": ${DeviceInfoProvider.toJson(imMap)}
                }
        }
    """.trimIndent()
        // Longer output is cut to 1024 characters, ending in an ellipsis.
        return if (json.length <= 1024) json
        else {
            // 1021 characters plus three dots keep the result at exactly 1024.
            json.take(1021) + "..."
        }
    }
}
