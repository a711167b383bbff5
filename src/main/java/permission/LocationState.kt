package permission

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Where the device location stands: permission granted, location settings on or off (with the
 * exception that lets the user turn them on), a location found, or no permission.
 */
sealed class LocationState {
    data object Granted : LocationState()
    data object Enabled : LocationState()
    data class Disabled(val resolvableApiException: ResolvableApiException) : LocationState()
    data class Available(val location: Location) : LocationState()
    data object Unavailable : LocationState()
}
