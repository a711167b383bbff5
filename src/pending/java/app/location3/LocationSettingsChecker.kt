package app.location3

import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult
import app.location.LocationSettingsException
import com.google.android.gms.location.LocationSettingsRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import permission.LocationState
import y6.f_2
import y6.h_2

class LocationSettingsChecker(
    private val settingsClient: h_2,
    private val requestBuilder: LocationSettingsRequest.a_2
) : LocationSettingsProvider {
    /**
     * Bounded to SETTINGS_TIMEOUT_MILLIS (5 s).
     */
    override suspend fun checkLocationSettings(): LocationState =
        withTimeoutOutcome(TransferResult, SETTINGS_TIMEOUT_MILLIS) { cont ->
            checkSettings(cont)
        }

    private fun checkSettings(continuation: CancellableContinuation<LocationState>) {
        settingsClient.b(requestBuilder.b())
            .f { onSettingsResult(continuation, it) }
            .d { onSettingsFailure(continuation, it) }
    }

    // When the location-settings are satisfied, the location-services is available for use.
    private fun onSettingsResult(
        continuation: CancellableContinuation<LocationState>,
        response: f_2
    ) = resumeWithSuccess(continuation)

    // Check if the exception is a resolvable error
    private fun onSettingsFailure(continuation: CancellableContinuation<LocationState>, e: Exception) =
        resumeWithFailure(e, continuation)

    /**
     * Only a6.h_2 becomes Disabled, with the exception kept for the caller. Any other failure is
     * thrown as LocationSettingsException, and the original exception is not attached.
     */
    private fun resumeWithFailure(
        e: Exception,
        continuation: CancellableContinuation<LocationState>
    ) = when (e) {
        is a6.h_2 -> continuation.resume(LocationState.Disabled(e))
        else -> continuation.resumeWithException(LocationSettingsException())
    }

    // When the location-settings are satisfied, the location-services is available for use.
    private fun resumeWithSuccess(continuation: CancellableContinuation<LocationState>) =
        continuation.resume(LocationState.Enabled)

    companion object {
        private const val SETTINGS_TIMEOUT_MILLIS = 5_000L
    }
}
