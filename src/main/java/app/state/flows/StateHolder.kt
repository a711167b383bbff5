/*
 * Keeps the current PermissionState in a StateFlow that callers read or collect, and setState
 * replaces it; a value equal to the current one is not emitted again.
 */
package app.state.flows

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import permission.PermissionState

class StateHolder(initialState: PermissionState) {

  private val mutableState = MutableStateFlow(initialState)

  val state: StateFlow<PermissionState> = mutableState.asStateFlow()

  fun setState(newState: PermissionState) {
    mutableState.value = newState
  }
}
