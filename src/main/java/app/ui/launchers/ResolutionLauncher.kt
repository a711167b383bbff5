/*
 * Runs the resolution of a Play services ResolvableApiException through an activity-result
 * launcher: registerResolutionLauncher calls onResolved only on RESULT_OK, and launchResolution
 * sends the status's resolution intent sender to that launcher, doing nothing if there is none.
 */
package app.ui.launchers

import com.google.android.gms.common.api.ResolvableApiException
import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

fun Fragment.registerResolutionLauncher(onResolved: () -> Unit) = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
    if (result?.resultCode == Activity.RESULT_OK) {
        onResolved()
    }
}

fun Fragment.launchResolution(launcher: ActivityResultLauncher<IntentSenderRequest>, exception: ResolvableApiException) {
    exception.status.resolution?.intentSender?.let {
        launcher.launch(IntentSenderRequest.Builder(it).build())
    }
}
