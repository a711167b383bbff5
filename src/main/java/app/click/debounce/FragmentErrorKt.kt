package app.click.debounce

import androidx.fragment.app.Fragment
import app.logging2.Logger2
import resources.StringResources

/**
 * Logs [reason] and tells the user that something went wrong with the generic error message.
 */
fun Fragment.showErrorMessage(reason: String) {
    Logger2.logSafely(reason, IllegalStateException(reason), tag = javaClass.simpleName)
    showSnackbarRes(requireView(), StringResources.generic_error_message)
}
