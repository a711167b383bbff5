package permission

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Asks for one runtime permission on behalf of a fragment: [register] before the fragment starts,
 * then [request] when the permission is needed.
 */
class PermissionHandler {

    private var permission: String = ""
    private var launcher: ActivityResultLauncher<String>? = null
    private var onRationale: (resume: () -> Unit) -> Unit = { it() }

    /**
     * [onGranted] runs once the permission is held; [onRationale] gets the step that asks again
     * after the explanation; [onDenied] learns whether the refusal is final (no rationale any more).
     */
    fun register(
        fragment: Fragment,
        permission: String,
        onGranted: () -> Unit,
        onRationale: (resume: () -> Unit) -> Unit,
        onDenied: (showCloseAppMessage: Boolean) -> Unit,
    ) {
        this.permission = permission
        this.onRationale = onRationale
        launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) onGranted() else onDenied(!fragment.shouldShowRequestPermissionRationale(permission))
        }
    }

    fun request(fragment: Fragment) {
        val launcher = launcher ?: return
        // A permission already held comes back granted at once.
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            onRationale { launcher.launch(permission) }
        } else {
            launcher.launch(permission)
        }
    }
}
