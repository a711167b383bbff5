package viewmodel

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatchers.TransferResult
import app.session2.SessionApi
import connectivity.ConnectivityProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The web page screen (de.mineto.app.settings.view.WebFragment): loads its page (with the session's
 * access token when the page needs the signed-in customer), follows the page's progress and keeps a
 * download that waits for the storage permission.
 */
class WebViewModel(
    private val connectivityProvider: ConnectivityProvider,
    private val sessionApi: SessionApi,
) : ViewModel() {

    sealed class State {
        /** The page is to be (re)loaded with these extra request headers. */
        data class Loading(val headers: Map<String, String>) : State()
        data object Loaded : State()
        data object Error : State()
        data object Offline : State()
    }

    data class PendingDownload(val url: String, val contentDisposition: String)

    private val mutableState = MutableStateFlow<State>(State.Loading(emptyMap()))
    val state: StateFlow<State> = mutableState.asStateFlow()

    private val mutablePendingDownload = MutableStateFlow<PendingDownload?>(null)
    val pendingDownload: StateFlow<PendingDownload?> = mutablePendingDownload.asStateFlow()

    /** Offline nothing is loaded; an authorized page carries the access token (none when signed out). */
    fun load(authorized: Boolean) {
        if (connectivityProvider.isDisconnected) {
            mutableState.value = State.Offline
            return
        }
        if (!authorized) {
            mutableState.value = State.Loading(emptyMap())
            return
        }
        viewModelScope.launch {
            val token = (sessionApi.awaitReady() as? TransferResult.Success)?.data as? String
            mutableState.value = State.Loading(token?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap())
        }
    }

    fun onPageError() {
        mutableState.value = State.Error
    }

    /** A finished page does not hide an error the same load reported. */
    fun onPageFinished() {
        if (mutableState.value != State.Error) mutableState.value = State.Loaded
    }

    /** The script run on each finished page: no page of the app's needs one. */
    fun getInjectedJavaScript(url: String): String = ""

    fun setPendingDownload(url: String, contentDisposition: String) {
        mutablePendingDownload.value = PendingDownload(url, contentDisposition)
    }

    /** Writing to the public downloads needs the storage permission only before Android 10. */
    fun isStoragePermissionRequired(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
}
