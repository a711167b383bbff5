/*
 * Fetches the language list for a settings id and version. The API call runs through the inherited
 * cachedRequest of NetworkCachedFetcher. The response body is decoded into LanguageData and
 * returned, together with the response location, as a LanguageListResult.
 */
package app.language

import app.cache.EtagCacheStorage
import app.logging2.Logger2
import app.consent.core.NetworkStrategy
import app.language.api.LanguageApi
import app.language.model.LanguageListResult
import app.network.NetworkCachedFetcher
import app.serialization.JsonParser
import app.serialization.defaultJson
import com.usercentrics.sdk.v2.language.data.LanguageData
import kotlinx.serialization.decodeFromString

class LanguageRepository(
    private val languageApi: LanguageApi,
    private val jsonParser: JsonParser,
    logger: Logger2,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: NetworkStrategy
) : NetworkCachedFetcher(logger, etagCacheStorage, networkStrategy), DataFetcher {

    override suspend fun fetch(settingsId: String, version: String): LanguageListResult {
        // The API call is passed as a lambda, so cachedRequest decides whether and when it runs,
        // and requestHeaders() is read only at that moment.
        val response = cachedRequest {
            languageApi.fetchLanguages(
                settingsId = settingsId,
                version = version,
                requestHeaders()
            )
        }

        return LanguageListResult(
            parseLanguageData(response.body).b(),
            response.location
        )
    }

    protected override fun getResourceName(): String = "languages"

    // Decodes with the shared Json instance, not with the injected parser.
    private fun parseLanguageData(body: String): LanguageData {
        val json = defaultJson()
        // Malformed or mismatched JSON makes decodeFromString throw, and the exception propagates
        // out of fetch.
        return json.decodeFromString<LanguageData>(body)
    }
}
