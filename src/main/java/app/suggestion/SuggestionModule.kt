/*
 * Declares the Katana bindings for shopping-list suggestions. The shared Moshi instance supplies
 * one adapter each for Suggestion and SuggestionCacheEntry, and each adapter is wrapped as a named
 * writer and reader that together feed the local cache source. A search service created by
 * ApiServiceFactory feeds the remote source, and both sources are combined into the
 * SuggestionRepository returned for SessionStore. Every binding is a factory, so each get builds a
 * new instance.
 */
package app.suggestion

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import connectivity.ConnectivityProvider
import app.network.ApiServiceFactory
import app.storage.entry.EntryStore
import app.storage3.SessionStore
import app.storage3.SuggestionRepository
import app.suggestion.format.SuggestionFormatter
import suggestion.cache.SuggestionRepository as SuggestionLocalSource
import app.suggestion.remote.RemoteSuggestionSource
import app.suggestion.remote.RemoteSuggestionSourceImpl
import app.suggestion2.SuggestionSearchService
import de.mineto.app.repository.shoppinglist.suggestion.model.internal.Suggestion
import de.mineto.app.repository.shoppinglist.suggestion.model.internal.SuggestionCacheEntry
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

fun module(): Module = Module {
    // The string qualifier is how the writer and reader below look this adapter up.
    factory<JsonAdapter<Suggestion>>("SUGGESTION_JSON_ADAPTER") {
        get<Moshi>().adapter(Suggestion::class.java)
    }

    factory<AdapterHolder<Suggestion>>("SUGGESTION_WRITER") {
        AdapterHolder(
            get<JsonAdapter<Suggestion>>("SUGGESTION_JSON_ADAPTER")
        )
    }

    // JsonTransformer takes a JsonAdapter<Any>, so the typed adapter is cast unchecked; generics
    // are erased at runtime, so the cast itself cannot fail.
    factory<JsonTransformer>("SUGGESTION_READER") {
        @Suppress("UNCHECKED_CAST")
        JsonTransformer(
            get<JsonAdapter<Suggestion>>("SUGGESTION_JSON_ADAPTER") as JsonAdapter<Any>
        )
    }

    factory<JsonAdapter<SuggestionCacheEntry>>("SUGGESTION_CACHE_ENTRY_JSON_ADAPTER") {
        get<Moshi>().adapter(SuggestionCacheEntry::class.java)
    }

    factory<AdapterHolder<SuggestionCacheEntry>>("SUGGESTION_CACHE_ENTRY_WRITER") {
        AdapterHolder(
            get<JsonAdapter<SuggestionCacheEntry>>("SUGGESTION_CACHE_ENTRY_JSON_ADAPTER")
        )
    }

    factory<JsonTransformer>("SUGGESTION_CACHE_ENTRY_READER") {
        @Suppress("UNCHECKED_CAST")
        JsonTransformer(
            get<JsonAdapter<SuggestionCacheEntry>>("SUGGESTION_CACHE_ENTRY_JSON_ADAPTER") as JsonAdapter<Any>
        )
    }

    factory {
        SuggestionFormatter()
    }

    // SuggestionLocalSource is an import alias for suggestion.cache.SuggestionRepository, a
    // different class from the app.storage3 SuggestionRepository built below. Each string
    // qualifier must match a name declared above, or the get call cannot resolve its binding.
    factory<SuggestionLocalSource> {
        SuggestionLocalSource(
            storage = get<EntryStore>(),
            suggestionWriter = get<AdapterHolder<Suggestion>>("SUGGESTION_WRITER"),
            suggestionReader = get<JsonTransformer>("SUGGESTION_READER"),
            suggestionCacheWriter = get<AdapterHolder<SuggestionCacheEntry>>("SUGGESTION_CACHE_ENTRY_WRITER"),
            suggestionCacheReader = get<JsonTransformer>("SUGGESTION_CACHE_ENTRY_READER")
        )
    }

    // The service interface is instantiated by the ApiServiceFactory bound under that name, not by
    // this module.
    factory<SuggestionSearchService> {
        get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER")
            .create(SuggestionSearchService::class.java)
    }

    factory<RemoteSuggestionSource> {
        RemoteSuggestionSourceImpl(
            searchService = get<SuggestionSearchService>()
        )
    }

    // Binds the SessionStore type to the app.storage3 SuggestionRepository, which receives both
    // sources, the connectivity provider and the formatter. pageSize is fixed at 25 here.
    factory<SessionStore> {
        SuggestionRepository(
            local = get<SuggestionLocalSource>(),
            remote = get<RemoteSuggestionSource>(),
            connection = get<ConnectivityProvider>(),
            toSuggestion = get<SuggestionFormatter>(),
            pageSize = 25
        )
    }
}
