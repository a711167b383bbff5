package app.click.debounce

import android.content.res.Configuration
import android.content.res.Resources
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

/**
 * Enables the WebView to use the system's dark mode setting.
 */
fun WebView.enableForceDark() {
    // Settings change only when isFeatureSupported accepts "FORCE_DARK"; otherwise the WebView keeps its
    // default.
    if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
        WebSettingsCompat.setForceDark(this.settings, getForceDarkMode(this.resources))
    }
}

/**
 * Yields 2 for dark and 1 otherwise. Modes other than YES and FOLLOW_SYSTEM count as not dark.
 */
private fun getForceDarkMode(resources: Resources) = if (AppCompatDelegate.getDefaultNightMode().let {
    when (it) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        // We might be following the system, so check the resources
        AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> resources.isNightMode
        else -> false
    }
}
) 2 else 1

/**
 * Checks if the device is in night mode.
 *
 * @receiver The Resources object used to get the configuration.
 *
 * @return True if the device is in night mode, false otherwise.
 */
private val Resources.isNightMode: Boolean
    get() = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
