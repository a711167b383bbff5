/*
 * Fetches legal-basis translations for a language through the cached network fetcher and decodes
 * the JSON body into a LegalBasisLocalization. The requested language is kept in a field so that
 * the cache key follows it.
 */
package app.repository

import app.cache.EtagCacheStorage
import app.consent.core.NetworkStrategy
import app.logging2.Logger2
import app.network.NetworkCachedFetcher
import app.serialization.JsonHelper
import app.serialization.JsonParser
import app.translation.TranslationService
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import serialization.SerializationHelper

class TranslationRepository2(
    private val api: TranslationService,
    private val jsonParser: JsonParser,
    logger: Logger2,
    etagCacheStorage: EtagCacheStorage,
    networkStrategy: NetworkStrategy
) : NetworkCachedFetcher(logger, etagCacheStorage, networkStrategy), TranslationRepository {

    /**
     * Until the first load, getCacheKey returns translations-en.
     */
    private var language: String = "en"

    override suspend fun loadTranslations(language: String): LegalBasisLocalization {
        // Stored before the fetch so that getCacheKey, which builds the key from this field,
        // matches the request: loadTranslations("de") gives the key translations-de.
        this.language = language
        val body = fetchWithCache { api.fetch(language, etagHeaders()) }
        return body.decodeLegalBasis()
    }

    private fun String.decodeLegalBasis(): LegalBasisLocalization {
        val json = JsonHelper.getJson()
        // The serializer is looked up at runtime from the type and the shared Json's serializers
        // module, so the cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        val serializer = SerializationHelper.serializerForType(
            json.serializersModule, typeOf<LegalBasisLocalization>()
        ) as KSerializer<LegalBasisLocalization>
        return json.decodeFromString(serializer, this) as LegalBasisLocalization
    }

    override fun getCacheKey(): String = "translations-${language}"
}
