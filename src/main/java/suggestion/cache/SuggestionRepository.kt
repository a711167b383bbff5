/*
 * Caches product search suggestions in an entry store using two collections: each suggestion is
 * stored under its id, and one entry per search term holds the list of suggestion ids plus whether
 * all items were loaded. Saving first reads the existing term entry, then writes the suggestions,
 * then merges the old and new ids into a new term entry. Loading reads the term entry and resolves
 * its ids back into suggestions. Both paths end in writeCacheEntry, which turns a stored term
 * entry into a SuggestionCache wrapped in a TransferResult.
 */
package suggestion.cache

import de.mineto.app.repository.shoppinglist.suggestion.model.internal.Suggestion
import de.mineto.app.repository.shoppinglist.suggestion.model.internal.SuggestionCache
import de.mineto.app.repository.shoppinglist.suggestion.model.internal.SuggestionCacheEntry
import de.mineto.app.storage.model.LifeTime
import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.concurrent2.failure
import app.concurrent2.runAsyncBlock
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.dispatchers.TransferResult.Failure
import app.dispatchers.TransferResult.Success
import app.storage.entry.EntryStore
import java.io.IOException

/**
 * suggestionWriter and suggestionReader are used only with the suggestion collection, and the
 * cache pair only with term entries, so each pair must handle its own type.
 */
class SuggestionRepository(
    private val storage: EntryStore,
    private val suggestionWriter: AdapterHolder<Suggestion>,
    private val suggestionReader: JsonTransformer,
    private val suggestionCacheWriter: AdapterHolder<SuggestionCacheEntry>,
    private val suggestionCacheReader: JsonTransformer
) {
    companion object {
        /**
         * Term entries are keyed by search term, while suggestions in the other collection are
         * keyed by suggestion id.
         */
        private const val SUGGESTION_CACHE_ENTRY = "SUGGESTION_CACHE_ENTRY_COLLECTION"
        private const val SUGGESTION = "SUGGESTION_COLLECTION"
    }

    /**
     * A failed read of the existing entry does not stop the save. It is treated like a missing
     * entry, so the stored ids are then replaced by only the new ones instead of merged.
     */
    suspend fun saveSuggestionCache(
        productSearchTerm: String,
        suggestions: List<Suggestion>,
        hasLoadedAllItems: Boolean
    ) = TransferResult.runAsyncBlock { readCacheEntry(productSearchTerm) }
        .let { result ->
            when (result) {
                is Success ->
                    try {
                        saveSuggestionsAndCache(
                            productSearchTerm,
                            suggestions,
                            result.data as SuggestionCacheEntry?,
                            hasLoadedAllItems
                        )
                    } catch (e: Exception) {
                        // Any exception thrown here, such as a failed cast of the read data,
                        // becomes a failure result instead of propagating to the caller.
                        TransferResult.failure(e)
                    }
                is Failure -> saveSuggestionsAndCache(
                    productSearchTerm,
                    suggestions,
                    null,
                    hasLoadedAllItems
                )
            }
        }

    /**
     * readCacheEntryOrThrow throws IOException for a term that was never saved, unlike
     * readCacheEntry, which returns null. Any failure then passes through writeCacheEntry with its
     * status and error unchanged.
     */
    suspend fun loadSuggestionCache(productSearchTerm: String): TransferResult =
        TransferResult.runAsyncBlock { readCacheEntryOrThrow(productSearchTerm) }
            .let { result -> writeCacheEntry(result) }

    private suspend fun saveSuggestionsAndCache(
        productSearchTerm: String,
        suggestions: List<Suggestion>,
        cacheEntry: SuggestionCacheEntry?,
        hasLoadedAllItems: Boolean
    ): TransferResult {
        // Suggestions are written before the term entry, so a failed suggestion write returns its
        // status and error and leaves the stored term entry as it was.
        return when (val result = writeSuggestionsAsync(suggestions)) {
            is Success ->
                try {
                    result.data
                    mergeAndWriteCacheEntry(
                        productSearchTerm,
                        suggestions,
                        cacheEntry,
                        hasLoadedAllItems
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            is Failure -> Failure(result.status, result.error)
        }
    }

    /**
     * Returns null when the term has no entry, and saving treats that as nothing to merge.
     */
    private fun readCacheEntry(productSearchTerm: String): SuggestionCacheEntry? =
        storage.readEntry(
            SUGGESTION_CACHE_ENTRY,
            productSearchTerm,
            suggestionCacheReader.parser
        ) as SuggestionCacheEntry?

    private fun readCacheEntryOrThrow(cacheEntryKey: String): SuggestionCacheEntry {
        val entry = storage.readEntry(
            SUGGESTION_CACHE_ENTRY,
            cacheEntryKey,
            suggestionCacheReader.parser
        ) as SuggestionCacheEntry?

        return entry ?: throw IOException("No SuggestionCache found for $cacheEntryKey")
    }

    private suspend fun mergeAndWriteCacheEntry(
        productSearchTerm: String,
        suggestions: List<Suggestion>,
        cacheEntry: SuggestionCacheEntry?,
        hasLoadedAllItems: Boolean
    ) = TransferResult.runAsyncBlock {
        // The stored entry is resolved through writeCacheEntry, so a save answers with the same
        // SuggestionCache shape as a load.
        storeCacheEntry(
            productSearchTerm,
            suggestions,
            cacheEntry,
            hasLoadedAllItems
        )
    }
        .let { result -> writeCacheEntry(result) }

    /**
     * The new entry replaces any earlier one for the same term and, like the suggestions, is
     * written with the NEXT_APP_START lifetime.
     */
    private fun storeCacheEntry(
        productSearchTerm: String,
        suggestions: List<Suggestion>,
        cacheEntry: SuggestionCacheEntry?,
        hasLoadedAllItems: Boolean
    ) = storage.writeEntry(
        SUGGESTION_CACHE_ENTRY,
        productSearchTerm,
        buildCacheEntry(productSearchTerm, suggestions, cacheEntry, hasLoadedAllItems),
        LifeTime.NEXT_APP_START,
        suggestionCacheWriter.createHandler()
    ) as SuggestionCacheEntry

    // Merges the ids already cached with the new ones, without duplicates.
    private fun buildCacheEntry(
        productSearchTerm: String,
        suggestions: List<Suggestion>,
        existingCacheEntry: SuggestionCacheEntry?,
        hasLoadedAllItems: Boolean
    ): SuggestionCacheEntry {
        val existingSuggestionIds = existingCacheEntry?.suggestions ?: emptyList()
        val newSuggestionIds = suggestions.map { it.id }
        // toSet keeps first-occurrence order, so existing ids stay first. For example, existing
        // [a, b] plus new [b, c] gives [a, b, c]. The allItemsLoaded flag comes from this call
        // only and overwrites the stored one.
        val mergedSuggestionIds = (existingSuggestionIds + newSuggestionIds).toSet().toList()

        return SuggestionCacheEntry(
            searchTerm = productSearchTerm,
            suggestions = mergedSuggestionIds,
            allItemsLoaded = hasLoadedAllItems
        )
    }

    /**
     * Despite its name, this method writes nothing. It reads the suggestions for the entry's ids
     * and combines them with the entry's term and flag.
     */
    private suspend fun writeCacheEntry(
        suggestionCacheResult: TransferResult
    ): TransferResult =
        when (suggestionCacheResult) {
            is Success ->
                try {
                    // A cast failure here is caught below and returned as a failure result.
                    val cacheEntry = suggestionCacheResult.data as SuggestionCacheEntry
                    when (val suggestionsResult = readSuggestionsAsync(cacheEntry.suggestions)) {
                        is Success -> TransferResult.success(
                            SuggestionCache(
                                searchTerm = cacheEntry.searchTerm,
                                suggestions = @Suppress("UNCHECKED_CAST") (suggestionsResult.data as List<Suggestion>),
                                allItemsLoaded = cacheEntry.allItemsLoaded
                            )
                        )
                        is Failure -> Failure(suggestionsResult.status, suggestionsResult.error)
                    }
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

            is Failure -> Failure(suggestionCacheResult.status, suggestionCacheResult.error)
        }

    private suspend fun writeSuggestionsAsync(suggestions: List<Suggestion>) =
        TransferResult.runAsyncBlock { writeSuggestions(suggestions) }

    /**
     * Each suggestion is written separately under its id, so a suggestion shared by several terms
     * is stored once and overwritten by the latest version.
     */
    private fun writeSuggestions(suggestions: List<Suggestion>) =
        suggestions.map { suggestion ->
            storage.writeEntry(
                SUGGESTION,
                suggestion.id,
                suggestion,
                LifeTime.NEXT_APP_START,
                suggestionWriter.createHandler()
            ) as Suggestion
        }

    private suspend fun readSuggestionsAsync(suggestionIds: List<String>) =
        TransferResult.runAsyncBlock { readSuggestions(suggestionIds) }

    /**
     * mapNotNull drops ids with no stored suggestion, so the result keeps the id order but can be
     * shorter than the cached id list.
     */
    private fun readSuggestions(suggestionIds: List<String>) =
        suggestionIds.mapNotNull { id ->
            storage.readEntry(
                SUGGESTION,
                id,
                suggestionReader.parser
            ) as Suggestion?
        }
}
