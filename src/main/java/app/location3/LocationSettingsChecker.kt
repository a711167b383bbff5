package app.location3

import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult
import app.location.LocationSettingsException
import com.google.android.gms.location.LocationSettingsRequest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import permission.LocationState
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient

class LocationSettingsChecker(
    private val settingsClient: SettingsClient,
    private val requestBuilder: LocationSettingsRequest.Builder
) : LocationSettingsProvider {
    /**
     * Bounded to SETTINGS_TIMEOUT_MILLIS (5 s).
     */
    override suspend fun checkLocationSettings(): TransferResult =
        TransferResult.withTimeoutOutcome(SETTINGS_TIMEOUT_MILLIS) { cont ->
            checkSettings(cont)
        }

    private fun checkSettings(continuation: CancellableContinuation<LocationState>) {
        settingsClient.checkLocationSettings(requestBuilder.build())
            .addOnSuccessListener { onSettingsResult(continuation, it) }
            .addOnFailureListener { onSettingsFailure(continuation, it) }
    }

    // When the location-settings are satisfied, the location-services is available for use.
    private fun onSettingsResult(
        continuation: CancellableContinuation<LocationState>,
        response: LocationSettingsResponse
    ) = resumeWithSuccess(continuation)

    // Check if the exception is a resolvable error
    private fun onSettingsFailure(continuation: CancellableContinuation<LocationState>, e: Exception) =
        resumeWithFailure(e, continuation)

    /**
     * Only a ResolvableApiException becomes Disabled, with the exception kept for the caller. Any other failure is
     * thrown as LocationSettingsException, and the original exception is not attached.
     */
    private fun resumeWithFailure(
        e: Exception,
        continuation: CancellableContinuation<LocationState>
    ) = when (e) {
        is ResolvableApiException -> continuation.resume(LocationState.Disabled(e))
        else -> continuation.resumeWithException(LocationSettingsException())
    }

    // When the location-settings are satisfied, the location-services is available for use.
    private fun resumeWithSuccess(continuation: CancellableContinuation<LocationState>) =
        continuation.resume(LocationState.Enabled)

    companion object {
        private const val SETTINGS_TIMEOUT_MILLIS = 5_000L
    }
}
