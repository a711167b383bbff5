/*
 * Fetches a RuleSet by id through the ETag-aware cached fetcher base class and decodes its JSON
 * body. fetchValue runs the API call inside cachedFetch with the base class's request headers. It
 * then returns the parsed rule set paired with the response's location.
 */
package app.lookup

import api.RuleSetApi
import cache.NetworkCachedFetcher
import com.usercentrics.sdk.v2.ruleset.data.RuleSet
import etag.EtagCacheStorage
import network.http.HttpResponse2
import kotlinx.serialization.decodeFromString
import app.logging2.Logger2
import app.serialization.JsonParser
import parsing.defaultJson
import app.consent.core.NetworkStrategy

class RuleSetRepository(
    private val ruleSetApi: RuleSetApi,
    private val jsonParser: JsonParser,
    logger: Logger2,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: NetworkStrategy,
) : NetworkCachedFetcher<String, RuleSet>(
    logger =logger,
    etagCacheStorage =etagCacheStorage,
    networkStrategy =networkStrategy,
), AsyncLookup<String, RuleSet> {

    override val cacheKey = "ruleSet"

    private fun parseRuleSet(response: HttpResponse2): RuleSet =
        defaultJson.decodeFromString<RuleSet>(response.body)

    override suspend fun fetchValue(key: String): Pair<RuleSet, String?> {
        val response = cachedFetch {
            ruleSetApi.fetch(ruleSetId = key, headers = requestHeaders())
        }
        // Parsing runs after cachedFetch returns, so a malformed body throws from fetchValue
        // rather than from inside the fetch.
        val ruleSet = parseRuleSet(response)
        return ruleSet to response.location
    }
}
