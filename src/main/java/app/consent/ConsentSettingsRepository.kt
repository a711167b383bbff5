package app.consent

import app.dispatchers.TransferResult

/**
 * Sends a GfK measurement code (a start tab's code) to the GfK pixel.
 */
interface ConsentSettingsRepository {
    suspend fun fetchSettings(code: Int): TransferResult
}
