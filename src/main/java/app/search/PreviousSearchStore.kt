/*
 * Keeps a list of search terms in a private SharedPreferences file as one comma-joined string,
 * wrapping each operation in a TransferResult. loadTerms splits the stored string and saveTerms
 * replaces the file's whole contents. removeTerm chains a load, a list subtraction and a save, and
 * reports the first failure it meets.
 */
package app.search

import android.content.Context
import android.content.SharedPreferences
import app.concurrent2.failureOf
import app.concurrent2.runAsyncBlock
import app.concurrent2.runAsyncSuspend
import app.concurrent2.successOf
import app.dispatchers.TransferResult

/**
 * Manages recent shop search terms.
 */
class PreviousSearchStore(context: Context) : SearchHistoryStore {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override suspend fun loadTerms(): TransferResult {
        val rawTerms = TransferResult.runAsyncBlock { preferences.getString(KEY_PREVIOUS_TERMS, null) }
        return when (rawTerms) {
            is TransferResult.Success -> {
                try {
                    // A missing key yields an empty list. A term holding a comma is split on
                    // reload, so saving ["a,b"] loads back as ["a", "b"].
                    val terms = (rawTerms.data as String?)?.split(",") ?: emptyList()
                    TransferResult.successOf(terms)
                } catch (e: Exception) {
                    TransferResult.failureOf(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(rawTerms.status, rawTerms.error)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun removeTerm(term: String): TransferResult {
        // Inner-step failures are recorded here instead of being returned from the block, and take
        // precedence over the block's own result at the end.
        var failure: TransferResult? = null
        val result = TransferResult.runAsyncSuspend {
            val loaded = loadTerms()
            if (loaded is TransferResult.Success) {
                val updatedList = try {
                    // List minus drops only the first match, so [a, b, a] - a gives [b, a].
                    TransferResult.successOf((loaded.data as List<String>) - term)
                } catch (e: Exception) {
                    TransferResult.failureOf(e)
                }

                if (updatedList is TransferResult.Success) {
                    try {
                        val saved = saveTerms(updatedList.data as List<String>)
                        if (saved is TransferResult.Failure) failure = saved
                    } catch (e: Exception) {
                        failure = TransferResult.failureOf(e)
                    }
                } else {
                    failure = updatedList
                }
            } else {
                failure = loaded
            }
        }
        return failure ?: result
    }

    override suspend fun saveTerms(terms: List<String>): TransferResult {
        return TransferResult.runAsyncBlock {
            val editor = preferences.edit()
            // Clearing first means an empty list leaves no key stored, which loadTerms then reads
            // back as an empty list.
            editor.clear()
            if (terms.isNotEmpty()) {
                val joined = terms.joinToString(",")
                editor.putString(KEY_PREVIOUS_TERMS, joined)
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply()
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "PreviousShopSearchTerms"
        private const val KEY_PREVIOUS_TERMS = "KEY_PREVIOUS_TERMS"
    }
}
