/*
 * Stand-in for the sign-in service's provider side (the OAuth/OpenID provider that the app's AppAuth
 * flow signs in at): its login and registration form, its token endpoint and its end of a session.
 * The sign-on service stand-in (stubs/signon) builds the app's authorization requests for these
 * endpoints and exchanges the provider's codes here.
 */
package backend

import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64

/**
 * The provider's accounts are the customers of the table "customers" (loginName, password, token,
 * firstName, lastName); a customer's token is the access token the provider issues for them, which
 * the shop's endpoints take as the bearer.
 *
 * POST /signon/authorize (form: the authorization request's parameters, as the request URI carries
 * them, with the login form's username and password; the registration form adds firstName and
 * lastName): the customer with that login and password, or for a registration a new customer (a
 * login already taken is refused), is signed in, and the answer is where the browser goes next:
 * `{"location": redirect_uri?code=..&state=..}`. Wrong credentials are a 401, a taken login a 409,
 * and the browser stays at the provider. Codes are kept in the table "signOnCodes".
 * POST /signon/token (form): grant_type authorization_code (code, redirect_uri, code_verifier checked
 * against the request's S256 code_challenge; a code is good once) or refresh_token (a session not
 * ended) answers `{access_token, token_type, expires_in, refresh_token}`; anything else is a 400
 * `{"error":"invalid_grant"}`. Sessions are kept in the table "signOnSessions" by refresh token.
 * POST /signon/logout (form: token): ends the sessions of that access token.
 * POST /signon/revoke (form: token, a refresh or an access token; the provider's token revocation):
 * ends the sessions holding that token; their access token is then refused by the shop's endpoints
 * (401, ShopBackend's dispatch asks [refusesBearer]) until the provider issues it again at a sign-in.
 * Revoked access tokens are kept in the table "signOnRevoked".
 */
fun ShopBackend.signOnEndpoints() {
    post("/signon/authorize") { call ->
        val form = formOf(call)
        val customers = call.state.table("customers")
        val login = form["username"].orEmpty()
        val customer = if (form["firstName"] != null) {
            if (login.isBlank() || customers.any { it["loginName"] == login }) {
                return@post ShopBackend.Reply(409, mapOf("error" to "login_taken"))
            }
            mutableMapOf<String, Any?>(
                "token" to call.state.newId("token"), "id" to call.state.newId("customer"),
                "loginName" to login, "password" to form["password"],
                "firstName" to form["firstName"], "lastName" to form["lastName"],
            ).also { customers += it }
        } else {
            customers.firstOrNull { it["loginName"] == login && it["password"] == form["password"] }
                ?: return@post ShopBackend.Reply(401, mapOf("error" to "invalid_credentials"))
        }
        val redirectUri = form["redirect_uri"] ?: return@post ShopBackend.Reply(400, mapOf("error" to "invalid_request"))
        val code = call.state.newId("code")
        call.state.table("signOnCodes") += mutableMapOf(
            "code" to code, "token" to customer["token"], "redirectUri" to redirectUri,
            "challenge" to form["code_challenge"], "clientId" to form["client_id"],
        )
        val query = listOfNotNull("code" to code, form["state"]?.let { "state" to it })
            .joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }
        ShopBackend.ok(mapOf("location" to redirectUri + (if ('?' in redirectUri) "&" else "?") + query))
    }
    post("/signon/token") { call ->
        val form = formOf(call)
        val sessions = call.state.table("signOnSessions")
        val token = when (form["grant_type"]) {
            "authorization_code" -> {
                val codes = call.state.table("signOnCodes")
                val row = codes.firstOrNull { it["code"] == form["code"] }
                row?.let { codes.remove(it) }
                row?.takeIf { it["redirectUri"] == form["redirect_uri"] && it["challenge"] == challengeOf(form["code_verifier"]) }
                    ?.get("token")
            }
            "refresh_token" -> sessions.firstOrNull { it["refreshToken"] == form["refresh_token"] }?.get("token")
            else -> null
        } ?: return@post ShopBackend.Reply(400, mapOf("error" to "invalid_grant"))
        val refreshToken = form["refresh_token"] ?: call.state.newId("refresh").also {
            sessions += mutableMapOf<String, Any?>("refreshToken" to it, "token" to token)
        }
        call.state.table("signOnRevoked").removeAll { it["token"] == token }
        ShopBackend.ok(mapOf("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600, "refresh_token" to refreshToken))
    }
    post("/signon/revoke") { call ->
        val token = formOf(call)["token"]
        val sessions = call.state.table("signOnSessions")
        val ended = sessions.filter { it["refreshToken"] == token || it["token"] == token }
        sessions.removeAll(ended)
        ended.forEach { call.state.table("signOnRevoked") += mutableMapOf<String, Any?>("token" to it["token"]) }
        ShopBackend.ok(emptyMap<String, Any?>())
    }
    post("/signon/logout") { call ->
        val token = formOf(call)["token"]
        call.state.table("signOnSessions").removeAll { it["token"] == token }
        ShopBackend.noContent()
    }
}

/** Whether [authorization] carries a bearer token that the provider revoked. */
fun BackendState.refusesBearer(authorization: String?): Boolean {
    val token = authorization?.removePrefix("Bearer ") ?: return false
    return table("signOnRevoked").any { it["token"] == token }
}

private fun formOf(call: ShopBackend.Call): Map<String, String> =
    call.bodyText.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
        else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }

/** PKCE's S256: base64url(sha256(verifier)) without padding. */
private fun challengeOf(verifier: String?): String? = verifier?.let {
    Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(it.toByteArray(Charsets.US_ASCII)))
}
