/*
 * Trims a URL, leaves blank input blank, and forces the https scheme.
 */
package app.ui

fun String.normalizeUrl(): String {
    val trimmed = trim()
    if (trimmed.isBlank()) return trimmed

    return if (trimmed.contains("://")) {
        trimmed.replace("http://", "https://")
    } else {
        "https://$trimmed"
    }
}
