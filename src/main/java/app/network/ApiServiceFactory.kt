package app.network

/**
 * Builds the Retrofit service for an API interface; each implementation picks the base URL (and
 * client) the services it builds talk to.
 */
interface ApiServiceFactory {
    fun <T : Any> create(kClass: Class<T>): T
}
