/*
 * Fragment helpers for hiding the soft keyboard, setting a light navigation bar flag, and showing
 * toasts and snackbars. showSnackbarRes resolves the string and hands off to showSnackbarAboveNav,
 * which anchors the snackbar to the host's bottom navigation when it can. The toast and snackbar
 * helpers use requireContext or requireActivity, so they throw if the fragment is not attached.
 */
package app.click.debounce

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.navigation.BottomNavigationHost
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

fun Fragment.hideSoftKeyboard() {
    // When the fragment has no context, nothing is hidden; a missing view passes a null token.
    val inputManager = context?.getInputMethodManager()
    inputManager?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun Fragment.applyLegacyUiFlags() {
    // Only applies from API level O on, where the flag exists. The assignment replaces every
    // other UI visibility flag on the view.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        view?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }
}

fun Fragment.showToastRes(@StringRes messageRes: Int) {
    Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
}

fun Fragment.showToast(msg: String?) {
    // A null message shows no toast.
    msg?.let { Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show() }
}

/**
 * anchorViewId has no default, so callers keeping the default duration must name it.
 */
fun Fragment.showSnackbar(
    rootView: View,
    @StringRes text: Int,
    @BaseTransientBottomBar.Duration
    duration: Int = Snackbar.LENGTH_LONG,
    anchorViewId: Int
) =
    Snackbar.make(rootView, text, duration).run {
        setAnchorView(anchorViewId)
        show()
    }

fun Fragment.showSnackbarRes(
    rootView: View,
    @StringRes text: Int,
    @BaseTransientBottomBar.Duration
    duration: Int = Snackbar.LENGTH_LONG,
    aboveNavigationBar: Boolean = true
) = showSnackbarAboveNav(rootView, getString(text), duration, aboveNavigationBar)

fun Fragment.showSnackbarAboveNav(
    rootView: View,
    text: String,
    @BaseTransientBottomBar.Duration
    duration: Int = Snackbar.LENGTH_LONG,
    aboveNavigationBar: Boolean = true
) {

    // The anchor is null when aboveNavigationBar is false or the activity is not a
    // BottomNavigationHost, and the snackbar then shows at its default position.
    val navigationBarAnchorView =
        if (aboveNavigationBar) (requireActivity() as? BottomNavigationHost)?.bottomNavigation else null

    Snackbar.make(rootView, text, duration).run {

        if (navigationBarAnchorView != null) {
            setAnchorView(navigationBarAnchorView)
        }
        show()
    }
}

fun Fragment.showLongToast(msg: String?) {
    msg?.let { Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show() }
}
