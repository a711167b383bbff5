/*
 * Suspends until the Bluetooth permission request is settled. When PermissionRequirements says a
 * request is needed, it asks through PermissionProvider with rationale texts and resumes once the
 * callback fires. Otherwise it resumes at once, and runSuspendOutcome wraps the result.
 */
package app.paging

import app.concurrent2.runSuspendOutcome
import app.mappers.PermissionRequirements
import app.permission.PermissionProvider
import app.resources3.ResourceTextProvider
import app.ui.launchers.BluetoothPermissions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PermissionChecker (
   private val permissionsProvider: PermissionProvider,
   private val permissionTextsProvider: ResourceTextProvider
) {
   suspend fun checkPermissions() = runSuspendOutcome {
      suspendCoroutine { cont ->
         // Only ask for the permissions when they are needed; otherwise resume right away
         if (PermissionRequirements.isRequestNeeded()) {
            // The callback always resumes with Unit, so callers learn only that the request
            // finished, not whether access was granted.
            permissionsProvider.requestWithRationale(
               BluetoothPermissions.requiredPermissions(),
               permissionTextsProvider
            ) { cont.resume(Unit) }
         } else {
            cont.resume(Unit)
         }
      }
   }
}
