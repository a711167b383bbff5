package app.remote

import app.consent.ConsentSettingsRepository
import app.tracking2.TrackingSender
import app.dispatchers.TransferResult

/**
 * Passes code straight to sendPing and returns its result unchanged.
 */
class RemoteSourceAdapter(private val remote: TrackingSender) : ConsentSettingsRepository {
    override suspend fun fetchSettings(code: Int): TransferResult {
        return remote.sendPing(code)
    }
}
