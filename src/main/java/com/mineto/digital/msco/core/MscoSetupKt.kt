package com.mineto.digital.msco.core

/**
 * Example: "h" becomes "h/chronosear/rest/". Input already containing the path anywhere only gains
 * a trailing slash.
 */
fun formatServerUrl(inputUrl: String): String {
        // Ensure the URL ends with a slash
        val url = if (inputUrl.endsWith("/")) inputUrl else "$inputUrl/"

        // Append "chronosear/rest/" if it's not already present
        return if (!url.contains("chronosear/rest")) {
            url + "chronosear/rest/"
        } else {
            url
        }
    }
