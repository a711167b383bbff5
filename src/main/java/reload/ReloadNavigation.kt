package reload

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener

/**
 * Requests to reload a screen, delivered as a fragment result (as app.placeholder.ServiceSelectionNavigation
 * delivers its results).
 */
object ReloadNavigation {

    private const val RELOAD_REQUEST_KEY = "RELOAD_REQUEST_KEY"
    private const val KEY_RELOAD = "KEY_RELOAD"

    /** Runs [onReload] with each published request (reload or not); a later call replaces the listener. */
    fun observeReloadRequests(fragment: Fragment, onReload: (Boolean) -> Unit) {
        fragment.setFragmentResultListener(RELOAD_REQUEST_KEY) { _, bundle ->
            onReload(bundle.getBoolean(KEY_RELOAD))
        }
    }
}
