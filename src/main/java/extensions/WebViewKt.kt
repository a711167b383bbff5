package extensions

import android.webkit.WebView

/** Web pages are laid out for the screen's width, as a mobile browser shows them. */
fun WebView.applyDefaults() {
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true
}
