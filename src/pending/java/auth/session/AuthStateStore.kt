/*
 * Stores an AppAuth AuthState as JSON in SharedPreferences under one key. It also moves a state
 * still held in the EntryStore collection over to the preferences. Each public method runs its
 * blocking work inside runAsyncOutcome and returns a TransferResult. After migrateAuthState
 * succeeds, readAuthStateAsync finds the moved state under AUTH_STATE_PREFS.
 */
package auth.session

import android.content.SharedPreferences
import androidx.core.content.edit
import app.concurrent2.fromException
import app.concurrent2.runAsyncOutcome
import concurrent.successOf
import java.io.IOException
import net.openid.appauth.AuthState
import app.storage.entry.EntryStore
import app.dispatchers.TransferResult

class AuthStateStore(
    private val sharedPrefs: SharedPreferences,
    private val storage: EntryStore
) {
    private companion object {
        const val AUTH_STATE_PREFS = "AUTH_STATE_PREFS"
        const val AUTH_STATE_COLLECTION = "AUTH_STATE_COLLECTION"
        const val AUTH_STATE_ID = "AUTH_STATE_ID"
    }

    /**
     * Moves an authorized auth state from the entry storage into the shared preferences.
     * The stored collection is removed whenever an auth state was found.
     */
    suspend fun migrateAuthState(): TransferResult<AuthState> =
        when (val loaded = runAsyncOutcome { loadAuthStateCollection() }) {
            is TransferResult.Success -> try {
                val stored = loaded.value
                // A null or unauthorized state counts as nothing to migrate. An unauthorized one
                // is still deleted from the collection, and in both cases the thrown IOException
                // is caught below and returned as a failure.
                if (stored == null || !stored.isAuthorized) {
                    if (stored != null) {
                        storage.removeCollection(AUTH_STATE_COLLECTION)
                    }
                    throw IOException("No auth state to migrate")
                }
                // The collection is removed before the preference write; if removal throws, the
                // catch returns a failure and nothing is written.
                storage.removeCollection(AUTH_STATE_COLLECTION)
                writeAuthStateAsync(stored)
                TransferResult.successOf(stored)
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(loaded.error, loaded.cause)
        }

    suspend fun readAuthStateAsync(): TransferResult<AuthState> =
        runAsyncOutcome { readAuthState() }

    suspend fun writeAuthStateAsync(authState: AuthState): TransferResult<AuthState> =
        runAsyncOutcome { writeAuthState(authState) }

    suspend fun clearAuthStateAsync(): TransferResult<Unit> =
        runAsyncOutcome { clearAuthState() }

    private fun loadAuthStateCollection(): AuthState? =
        storage.readEntry(AUTH_STATE_COLLECTION, AUTH_STATE_ID) { payload ->
            deserializeAuthState(payload)
        }

    private fun deserializeAuthState(raw: String): AuthState =
        AuthState.jsonDeserialize(raw)

    /**
     * A missing key throws IOException, which becomes the failure case of readAuthStateAsync. A
     * malformed JSON string makes jsonDeserialize throw instead.
     */
    private fun readAuthState(): AuthState {
        val json = sharedPrefs.getString(AUTH_STATE_PREFS, null)
            ?: throw IOException("No saved AuthState")
        return AuthState.jsonDeserialize(json)
    }

    /**
     * Returns the same instance it stored, so callers receive the state that was written.
     */
    private fun writeAuthState(authState: AuthState): AuthState =
        sharedPrefs.edit {
            putString(AUTH_STATE_PREFS, authState.jsonSerializeString())
        }.let { authState }

    private fun clearAuthState() {
        sharedPrefs.edit {
            remove(AUTH_STATE_PREFS)
        }
    }
}
