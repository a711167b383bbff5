package app.etag

/**
 * This class is used for Etag caching of the HTTP Calls.
 * This class has the etag received from the Header and the Body of the Response
 */
data class EtagHolder(val etagKey: String, val cacheMaxAge: Int, val etagValue: String, val responseBody: String)
