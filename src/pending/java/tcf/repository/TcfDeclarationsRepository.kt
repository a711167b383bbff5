/*
 * Loads the TCF declarations for a language through NetworkCachedFetcher's fetchCached and decodes
 * the returned text with the shared JSON instance. The language passed to loadDeclarations is
 * stored before the fetch, so cacheKey, which embeds it, yields for example tcf-declarations-de
 * for language de.
 */
package tcf.repository

import api.DeclarationsApi
import com.usercentrics.tcf.core.model.gvl.Declarations
import etag.EtagCacheStorage
import app.serialization.JsonHelper
import app.serialization.JsonParser
import kotlinx.serialization.decodeFromString
import app.logging2.Logger2
import remote.NetworkCachedFetcher
import app.consent.core.NetworkStrategy

class TcfDeclarationsRepository(
    private val tcfDeclarationsApi: DeclarationsApi,
    private val jsonParser: JsonParser,
    logger: Logger2,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: NetworkStrategy,
) : NetworkCachedFetcher(
    logger,
    etagCacheStorage,
    networkStrategy
), DeclarationsRepository {

    /**
     * Stays at "en" until the first loadDeclarations call, and cacheKey reads it.
     */
    private var language: String = "en"

    private fun parseDeclarations(text: String): Declarations {
        val json = JsonHelper.getJson()

        return json.decodeFromString<Declarations>(text)
    }

    override suspend fun loadDeclarations(
        language: String
    ): Declarations {
        this.language = language
        val netResponse = fetchCached {
            tcfDeclarationsApi.getDeclarations(language, requestHeaders())
        }
        return parseDeclarations(netResponse)
    }

    override fun cacheKey(): String = "tcf-declarations-$language"
}
