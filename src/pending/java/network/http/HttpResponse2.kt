/*
 * Holds an HTTP response's headers, body and status code with value equality, and derives a cache
 * lifetime and a geo location from specific headers.
 */
package network.http

import com.usercentrics.sdk.v2.location.data.UsercentricsLocation

class HttpResponse2 internal constructor(
    val headers: Map<String, String> = emptyMap(),
    val body: String = "",
    val statusCode: Int = 0,
) {

    /**
     * Reads the digits after max-age= in the lowercase cache-control key. For example, "public,
     * max-age=300" gives 300. A missing header, no match or a number that does not parse gives 0.
     */
    val maxAge: Int
        get() = headers["cache-control"]
            ?.let { maxAgeRegex.find(it)?.groupValues?.get(1)?.toIntOrNull() }
            ?: 0

    val location: UsercentricsLocation
        get() {
            // A value such as "DE,BY" gives countryCode DE and regionCode BY. With no comma, the
            // region defaults to an empty string.
            val value = headers["x-client-geo-location"].orEmpty().split(",")
            return if (value.isEmpty()) {
                UsercentricsLocation()
            } else {
                UsercentricsLocation(
                    countryCode = value[0],
                    regionCode = value.getOrElse(1) { "" }
                )
            }
        }

    override fun toString() = "HttpResponse(headers=$headers, body=$body, statusCode=$statusCode)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpResponse2) return false

        if (headers != other.headers) return false
        if (body != other.body) return false
        if (statusCode != other.statusCode) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal responses get equal hashes.
     */
    override fun hashCode(): Int {
        var result = headers.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + statusCode.hashCode()
        return result
    }

    companion object {
        private val maxAgeRegex = "max-age=(\\d+)".toRegex()
    }
}
