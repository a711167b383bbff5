/*
 * Requests Android runtime permissions through two activity-result launchers and routes each
 * result to stored callbacks. register must run first: it stores the context, initializes the
 * IoRepository and registers both launchers; before that, any method that reads the context fails.
 * requestWithRationale uses requestLauncher and may show a retry dialog or an app-settings dialog.
 * requestWithCallbacks and requestIfNeeded use fallbackLauncher, which has separate granted and
 * denied callbacks. Both result handlers reset the callbacks to no-ops and then push the result
 * keys to the IoRepository, whose per-permission flows isGranted returns.
 */
package app.permission

import android.content.Context
import android.content.DialogInterface
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.click.debounce.getAppCompatActivity
import app.click.debounce.openAppSettings
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources
import app.state.flows.PermissionStore
import kotlinx.coroutines.flow.StateFlow

class RefundState(
    private val permissionHelper: PermissionStore,
    private val permissionFlowProvider: IoRepository

): PermissionProvider {
    /**
     * Set only by register; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context



    /**
     * Both launchers stay null when register finds no AppCompatActivity, and launching then
     * silently does nothing.
     */
    private var requestLauncher: ActivityResultLauncher<Array<String>>? = null
    private var fallbackLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Callbacks live from a request until its result arrives; resetCallbacks puts these no-op
     * defaults back.
     */
    private var grantedAction: () -> Unit = ::resetGrantedAction
    private var deniedAction: () -> Unit = ::resetDeniedAction

    /**
     * Supplies dialog titles and messages: primary for the settings dialog, secondary for the
     * retry dialog.
     */
    private var textsProvider: DualProvider = EmptyTextsProvider()

    /**
     * Resetting after the call keeps a later result from running the same block again.
     */
    private fun runGrantedAction() {
        grantedAction()
        resetCallbacks()
    }

    private fun launchRequest(permissions: Array<String>) {
        requestLauncher?.launch(permissions)
    }

    private fun launchFallbackRequest(permissions: Array<String>) {
        fallbackLauncher?.launch(permissions)
    }

    private fun handlePartialDenial(result: Map<String, @JvmSuppressWildcards Boolean>) {
        // Runs the settings dialog only when no permission in the result still asks for a
        // rationale. For example, {CAMERA=false} with no rationale requested for CAMERA leads
        // here.
        if (isRationaleNotNeeded(result.toKeyArray())) {
            showRationaleDialog(textsProvider.primary.title, textsProvider.primary.message)
        }
        // deniedAction is never invoked on this path; the callbacks are cleared either way.
        resetCallbacks()
    }

    private fun requestPermissions(permissions: Array<String>) {
        // An empty array returns here because all() on an empty array is true.
        if (hasPermissions(permissions) || permissions.isEmpty()) return
        // One permission needing a rationale is enough to route the whole array through the retry
        // dialog, whose positive button relaunches the same array.
        if (shouldShowRationale(permissions)) {
            showRetryDialog(textsProvider.secondary.title, textsProvider.secondary.message) {
                retryLaunch(permissions)
            }
        } else {
            launchRequest(permissions)
        }
    }

    private fun resetCallbacks() {
        grantedAction = ::resetGrantedAction
        deniedAction = ::resetDeniedAction
    }

    // region Resets
    private fun resetGrantedAction() {}
    private fun resetDeniedAction() {}
    // endregion

    private fun shouldShowRationale(permissions: Array<String>) = permissions.any {
        // Evaluates to false when the context resolves to no AppCompatActivity.
        context.getAppCompatActivity()?.shouldShowRequestPermissionRationale(it) == true
    }

    private fun showRationaleDialog(title: String, message: String) {
        AlertDialog
            .Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(context.getString(StringResources.openSettings), ::openSettingsOnClick)
            .setNegativeButton(null, ::onRationaleNegativeClick)
            .setNeutralButton(context.getString(StringResources.settingsDialogClose), ::onRationaleNeutralClick)
            .setOnCancelListener(::onRationaleCancelled)
            .create()
            .show()
    }

    private fun openSettingsOnClick(di: DialogInterface, which: Int) {
        context.openAppSettings()
    }

    private fun onRationaleNegativeClick(di: DialogInterface, which: Int) {}

    private fun onRationaleNeutralClick(di: DialogInterface, which: Int) {}

    private fun onRationaleCancelled(di: DialogInterface) {}

    private fun showRetryDialog(title: String, message: String, function: () -> Unit) {
        AlertDialog
            .Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(context.getString(StringResources.retry), { di, which -> onRetryPositiveClick(function, di, which) })
            .setNegativeButton(null, ::onRetryNegativeClick)
            .setNeutralButton(context.getString(StringResources.retryDialogClose), ::onRetryNeutralClick)
            .setOnCancelListener(::onRetryCancelled)
            .create()
            .show()
    }

    private fun onRetryPositiveClick(function: () -> Unit, di: DialogInterface, which: Int) {
        function()
    }

    private fun onRetryNegativeClick(di: DialogInterface, which: Int) {}

    private fun onRetryNeutralClick(di: DialogInterface, which: Int) {}

    private fun onRetryCancelled(di: DialogInterface) {}

    // region Helpers
    private fun retryLaunch(permissions: Array<String>) {
        launchRequest(permissions)
    }

    private fun isRationaleNotNeeded(permissions: Array<String>) = !shouldShowRationale(permissions)

    private fun setTextsProvider(provider: DualProvider) {
        // The wrapper's getters read the delegate on every access, so later changes in the
        // delegate show in the dialogs.
        textsProvider = DelegatingTextsProvider(provider)
    }
    // endregion
    class EmptyTextsProvider : DualProvider {
        override val primary: ExpiredLabels get() = ExpiredLabels("", "")
        override val secondary: BookingLabels get() = BookingLabels("", "")
    }

    class DelegatingTextsProvider(
        private val delegate: DualProvider
    ) : DualProvider {
        override val primary: ExpiredLabels get() = ExpiredLabels(delegate.primary.title, delegate.primary.message)
        override val secondary: BookingLabels get() = BookingLabels(delegate.secondary.title, delegate.secondary.message)
    }

    override fun isGranted(permission: String): StateFlow<*> {
        return permissionFlowProvider.observePermission(permission)
    }

    /**
     * Overwrites only the callbacks that are non-null, so a null argument keeps whatever callback
     * is already stored.
     */
    override fun requestWithCallbacks(desiredPermissions: Array<String>,
        f1: (() -> Unit)?,
        g1: (() -> Unit)?) {
        if (f1 != null) {
            grantedAction = f1
        }
        if (g1 != null) {
            deniedAction = g1
        }
        launchFallbackRequest(desiredPermissions)

    }

    override fun requestWithRationale(
        neededPermissions: Array<String>,
        permissionTextsProvider: DualProvider,
        block: () -> Unit
    ) {
        // Already-held permissions run the block at once, without touching the stored callbacks or
        // texts.
        if (hasPermissions(neededPermissions)) {
            block()
            return
        }
        grantedAction = block
        setTextsProvider(permissionTextsProvider)
        requestPermissions(neededPermissions)
    }

    override fun register(context: Context, lifecycleOwner: LifecycleOwner) {
        this.context = context

        permissionFlowProvider.initialize(context)

        requestLauncher = context.getAppCompatActivity()?.activityResultRegistry?.register(
            "permission-provider-key",
            lifecycleOwner,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.isNotEmpty()) {
                // Any false value counts as a denial. For example, {A=true, B=false} goes to
                // handlePartialDenial.
                if (result.values.all { it }) runGrantedAction() else handlePartialDenial(result)
                // Emits after the callbacks have run, for the keys that the result reports.
                permissionFlowProvider.emitPermissionStates(result.toKeyArray())
            }
        }

        // Unlike requestLauncher, this launcher shows no dialogs and calls deniedAction on any
        // denial.
        fallbackLauncher = context.getAppCompatActivity()?.activityResultRegistry?.register(
            "permission-provider-without-action-key",
            lifecycleOwner,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if (result.isNotEmpty()) {
                // A mixed result such as {A=true, B=false} calls deniedAction.
                if (result.values.all { it }) grantedAction() else deniedAction()
                resetCallbacks()
                permissionFlowProvider.emitPermissionStates(result.toKeyArray())
            }
        }


    }

    override fun requestIfNeeded(desiredPermissions: Array<String>,
        function: (() -> Unit)?,
        function1: (() -> Unit)?) {
        // Returns before any store lookup when every permission is already held.
        if (hasPermissions(desiredPermissions)) return

        // If the store reports any one of the permissions, nothing is requested and neither
        // callback runs.
        if (desiredPermissions.any { permissionHelper.isGranted(it) }) return
        // Each permission is marked in the store before launching, so a repeat call for any of
        // them stops at the check above.
        desiredPermissions.forEach { permissionHelper.grantPermission(it) }
        requestWithCallbacks(
            desiredPermissions,
            function,
            function1
        )
    }

    override fun hasPermissions(permissions: Array<String>): Boolean {
        // 0 is PackageManager.PERMISSION_GRANTED. This check also reads the lateinit context.
        return permissions.all { ContextCompat.checkSelfPermission(context, it) == 0 }
    }

    /**
     * Used to pass only the permission names from a result map to the rationale check and to the
     * IoRepository.
     */
    private fun Map<String, @JvmSuppressWildcards Boolean>.toKeyArray():Array<String> = keys.toTypedArray()

    companion object
}
