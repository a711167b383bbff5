package app.session2

import android.content.Intent
import app.dispatchers.TransferResult

/**
 * The single sign-on session: its access token, the authorization result and the session's end.
 */
interface SessionApi {
    fun isReady(): Boolean

    /** The current access token (null when not signed in), refreshed when it is due. */
    suspend fun awaitReady(): TransferResult

    /** Takes the authorization answer the sign-in activity returned. */
    suspend fun handleIntent(intent: Intent): TransferResult

    suspend fun refresh(): TransferResult

    /** Runs [block] with a fresh access token, or with null when not signed in. */
    suspend fun runInSession(block: suspend (String?) -> TransferResult): TransferResult

    /** The intent that starts the sign-in, redirecting back to [token]. */
    suspend fun fetchToken(token: String): TransferResult

    suspend fun clearSession(): TransferResult

    suspend fun logout(): TransferResult
}
