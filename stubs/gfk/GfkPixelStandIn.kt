/*
 * Stand-in for the GfK measurement pixel (the start tabs' GfK codes), an outside analytics service
 * that can't be had here: it answers success and records nothing to any server.
 */
package gfk

import app.consent.ConsentSettingsRepository
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult

class GfkPixelStandIn : ConsentSettingsRepository {

    override suspend fun fetchSettings(code: Int): TransferResult = TransferResult.Success(ErrorType.SUCCESS, Unit)
}
