package app.util

internal fun String.withHttpsScheme(): String {
    val urlString = this.trim()
    return if (!urlString.contains("://")) {
        "https://$urlString"
    } else {
        urlString
    }
}
