/*
 * Tracks runtime permission grants as StateFlows, with one cached holder per permission string,
 * created on first observation with the current check result. emitPermissionStates re-checks
 * permissions and emits events on a shared flow, and a collector started by initialize writes them
 * into matching holders. Activity resumes re-check every observed permission. initialize must run
 * first, because each check reads the lateinit context.
 */
package app.permission

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import app.state.flows.StateHolder
import app.state.flows.observeActivityResumes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import permission.PermissionEvent
import permission.PermissionState

/**
 * Implementation of [IoRepository] that holds a [PermissionState] flow for each requested
 * permission and refreshes them when activities resume or permission states are emitted.
 */
class PermissionFlowProvider(dispatcher: CoroutineDispatcher) : IoRepository {

    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope and the other
     * collectors.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob() + CoroutineName("permission-flow-provider"))

    private val flowsByPermission = mutableMapOf<String, StateHolder>()
    /**
     * With no replay or buffer, events emitted before collectUpdates subscribes are lost.
     */
    private val permissionUpdates = MutableSharedFlow<PermissionEvent>()

    private lateinit var context: Context

    /**
     * See the related documentation of [IoRepository].
     */
    override fun observePermission(permission: String): StateFlow<PermissionState> {
        return getOrCreatePermissionFlow(permission)
    }

    override fun initialize(context: Context) {
        // Read before assigning, so a repeat call only swaps the context and starts no second set
        // of collectors.
        val alreadyInitialized = this::context.isInitialized
        this.context = context.applicationContext
        if (alreadyInitialized) return

        collectUpdates()
        observeSystemChanges()
    }

    override fun emitPermissionStates(permissions: Array<String>) {
        scope.launch {
            permissions.forEach { permission -> permissionUpdates.emit(PermissionEvent(permission, hasPermission(permission))) }
        }
    }

    @Synchronized
    private fun getOrCreatePermissionFlow(permission: String): StateFlow<PermissionState> {
        // Repeat calls for a permission return the same holder's flow, and only the first call
        // runs a check.
        return flowsByPermission.getOrPut(permission) {
            StateHolder(initialState = PermissionState(permission, hasPermission(permission)))
        }.state
    }

    private fun hasPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED
    }

    @Synchronized
    private fun refreshAllPermissions() {
        if (flowsByPermission.isEmpty()) return

        emitPermissionStates(flowsByPermission.keys.toTypedArray())
    }

    /**
     * Resumes arriving within 100 ms of each other collapse into one refresh.
     */
    private fun observeSystemChanges() {
        (context.applicationContext as Application).observeActivityResumes()
            .debounce(100)
            .onEach {
                yield()

                refreshAllPermissions()
            }
            .launchIn(scope)
    }

    private fun collectUpdates() {
        scope.launch {
            // Events for permissions nobody observed find no holder and are dropped.
            permissionUpdates.collect { event ->
                flowsByPermission[event.permission]?.setState(PermissionState(event.permission, event.isGranted))
            }
        }
    }

}
