/*
 * Joins baseUrl and an optional redirectUrl; a null redirect yields baseUrl alone.
 */
package app.webview

data class WebViewUrl(
    val baseUrl: String,
    val redirectUrl: String?,
) {
    val fullUrl: String get() = redirectUrl?.let { baseUrl + it } ?: baseUrl
}
