/*
 * Checks whether a URL may load: first by exact match against fixed URLs, then by origin-prefix
 * match.
 */
package app.webview.filter

class UrlAllowlist {

    fun isAllowed(uriString: String): Boolean {
        allowedUrls.find { it == uriString }?.let { return true }
        // these entries must match the beginning of the URL up to its origin
        allowedUrlPrefixes.find { hasUrlPrefix(uriString, it) }?.let { return true }
        return false
    }

    private fun hasUrlPrefix(uriString: String, prefix: String): Boolean {
        if (!uriString.startsWith(prefix)) return false
        if (uriString.length == prefix.length) return true
        return uriString[prefix.length] in "/?#"
    }

    private companion object {
        private val allowedUrls = listOf(
            "https://undefined/tagmgmt/bs.js",
            "https://undefined/en_US/i/icon/pp_favicon_x.ico",
            "chrome-extension://hdokiejnpimakedhajhdlcegeplioahd/images/icon48.png"
        )

        private val allowedUrlPrefixes = listOf(
            "https://b.stats.paypal.com"
        )
    }
}
