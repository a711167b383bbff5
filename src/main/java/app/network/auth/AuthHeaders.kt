package app.network.auth

import okhttp3.Request

fun Request.Builder.addBearerToken(
    accessToken: String?
): Request.Builder = apply {
    // A null token leaves the builder unchanged; otherwise the old Authorization header is
    // replaced, so only one bearer header is sent.
    if (accessToken != null) {
        removeHeader("Authorization")
        addHeader("Authorization", "Bearer $accessToken")
    }
}
