package app.permission

import android.content.Context
import kotlinx.coroutines.flow.StateFlow
import permission.PermissionState

/**
 * The granted state of each runtime permission as a flow: [initialize] binds the context before
 * any permission is observed; [emitPermissionStates] re-reads the given permissions.
 */
interface IoRepository {

    fun observePermission(permission: String): StateFlow<PermissionState>

    fun initialize(context: Context)

    fun emitPermissionStates(permissions: Array<String>)
}
