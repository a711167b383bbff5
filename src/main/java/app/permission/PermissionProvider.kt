package app.permission

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.model.DualProvider
import kotlinx.coroutines.flow.StateFlow

/**
 * Runtime permissions for a screen: [register] binds the request launchers to the activity before
 * any request; the requests then run their actions when the user answers.
 */
interface PermissionProvider {

    /** The state of [permission], updated whenever it changes. */
    fun isGranted(permission: String): StateFlow<*>

    /** Asks for [desiredPermissions]; [f1] runs when all are granted, [g1] when any is refused. */
    fun requestWithCallbacks(desiredPermissions: Array<String>, f1: (() -> Unit)?, g1: (() -> Unit)?)

    /** Asks for [neededPermissions], explaining with [permissionTextsProvider]'s texts; [block] runs once granted. */
    fun requestWithRationale(neededPermissions: Array<String>, permissionTextsProvider: DualProvider, block: () -> Unit)

    fun register(context: Context, lifecycleOwner: LifecycleOwner)

    /** Asks for [desiredPermissions] once: a permission asked for before is not asked again. */
    fun requestIfNeeded(desiredPermissions: Array<String>, function: (() -> Unit)?, function1: (() -> Unit)?)

    fun hasPermissions(permissions: Array<String>): Boolean
}
