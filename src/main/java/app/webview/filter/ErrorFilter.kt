/*
 * Decides whether a WebView error description should be reported, using an exact match against a
 * fixed ignore list.
 */
package app.webview.filter

internal class ErrorFilter {

    /**
     * Returns false only for an exact listed string; any other text, including empty, is reported.
     */
    fun shouldReport(errorDesc: String): Boolean {
        val ignoredErrorOrNull = ignoredErrors.find { it == errorDesc }
        val isIgnored = ignoredErrorOrNull != null
        return !isIgnored
    }

    companion object {
        // WebView errors that are not reported
        private val ignoredErrors = listOf(
            "net::ERR_UNKNOWN_URL_SCHEME",
            "net::ERR_INTERNET_DISCONNECTED"
        )
    }
}
