package app.remote

import app.consent.ConsentSettingsRepository
import app.tracking2.TrackingSender

/**
 * Passes id straight to sendPing and returns its result unchanged.
 */
class RemoteSourceAdapter(private val remote: TrackingSender) : ConsentSettingsRepository {
    override suspend fun fetchPage(id: Int): Any? {
        return remote.sendPing(id)
    }
}
