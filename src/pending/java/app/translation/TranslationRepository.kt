/*
 * Fetches a translation file for a language from the resolved base URL and passes any cache
 * headers straight to the HTTP client.
 */
package app.translation

import app.domains.NetworkResolver
import network.http.HttpRequester

class TranslationRepository(
    private val restClient: HttpRequester,
    private val networkResolver: NetworkResolver
) : TranslationService {

    override suspend fun fetchTranslations(
        language: String,
        cacheHeaders: Map<String, String>?
    ): Any? {
        val url = migrate_to_secure_storage(language)
        return restClient.get(url, cacheHeaders)
    }

    private fun migrate_to_secure_storage(language: String): String {
        val baseUrl = networkResolver.getBaseUrl()
        // For language de, the URL ends in /translations/translations-de.json.
        return "$baseUrl/translations/translations-$language.json"
    }
}
