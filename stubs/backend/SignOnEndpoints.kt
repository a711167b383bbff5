/*
 * Stand-in for the sign-on service: the OpenID provider of the account realm that the app reaches
 * through AppAuth (app.session2.AuthStateService, SingleSignOnServiceImpl, SingleSignOnRequestHelper,
 * app.auth3.LogoutRequester). Its accounts are the rows of the table "customers" (token, firstName,
 * lastName, loginName, password); a customer's access token is their row's token, so the shop's
 * endpoints know who is signed in.
 */
package backend

import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64

/**
 * GET  {realm}/.well-known/openid-configuration: the discovery document, its endpoints on the
 *      address the request came to.
 * POST {realm}/protocol/openid-connect/auth?{authorization request} `{loginName, password}`: the
 *      sign-in page's form; right credentials give a one-time code for the request's client,
 *      redirect URI and PKCE challenge, answered as `{redirect}`: the redirect URI with code and
 *      state. Wrong ones: 401.
 * POST {realm}/protocol/openid-connect/registrations?{authorization request} `{firstName, lastName,
 *      loginName, password}`: the registration page's form; a new account (a login name that is
 *      taken: 409, a missing field: 400), then signed in as above.
 * POST {realm}/protocol/openid-connect/token (form): grant_type authorization_code (code once,
 *      same redirect URI, code_verifier matching the S256 challenge) or refresh_token; answers the
 *      access token, a new refresh token (kept in "signOnSessions") and its lifetime; else
 *      400 invalid_grant.
 * POST {realm}/protocol/openid-connect/revoke (form `token`): ends the session of that refresh
 *      token (an unknown one is fine, as RFC 7009 says).
 */
fun ShopBackend.signOnEndpoints() {
    val realm = SignOnListener.REALM
    get("$realm/.well-known/openid-configuration") { call ->
        val base = "https://${call.header("Host")}$realm"
        ShopBackend.ok(mapOf(
            "issuer" to base,
            "authorization_endpoint" to "$base/protocol/openid-connect/auth",
            "token_endpoint" to "$base/protocol/openid-connect/token",
            "revocation_endpoint" to "$base/protocol/openid-connect/revoke",
            "jwks_uri" to "$base/protocol/openid-connect/certs",
            "response_types_supported" to listOf("code"),
            "subject_types_supported" to listOf("public"),
            "id_token_signing_alg_values_supported" to listOf("RS256"),
            "code_challenge_methods_supported" to listOf("S256"),
        ))
    }
    post("$realm/protocol/openid-connect/auth") { call ->
        val form = call.body as? Map<*, *> ?: emptyMap<String, Any?>()
        val customer = call.state.table("customers").firstOrNull {
            it["loginName"] != null && it["loginName"] == form["loginName"] && it["password"] == form["password"]
        } ?: throw ShopBackend.BackendError(401, "UNAUTHORIZED", "login name or password is wrong")
        redirectWithCode(call, customer)
    }
    post("$realm/protocol/openid-connect/registrations") { call ->
        val form = call.body as? Map<*, *> ?: emptyMap<String, Any?>()
        val fields = listOf("firstName", "lastName", "loginName", "password").associateWith {
            (form[it] as? String)?.takeIf { value -> value.isNotBlank() }
                ?: throw ShopBackend.BackendError(400, "BAD_REQUEST", "$it is missing")
        }
        val customers = call.state.table("customers")
        if (customers.any { it["loginName"] == fields["loginName"] }) {
            throw ShopBackend.BackendError(409, "CONFLICT", "login name is taken")
        }
        val customer = fields.toMutableMap<String, Any?>().apply { put("token", call.state.newId("customer-token")) }
        customers += customer
        redirectWithCode(call, customer)
    }
    post("$realm/protocol/openid-connect/token") { call ->
        val form = formOf(call.bodyText)
        val sessions = call.state.table("signOnSessions")
        val token: Any? = when (form["grant_type"]) {
            "authorization_code" -> {
                val codes = call.state.table("signOnCodes")
                val code = codes.firstOrNull { it["code"] == form["code"] } ?: return@post invalidGrant("unknown code")
                codes -= code
                val verifier = form["code_verifier"].orEmpty()
                val challenge = Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray(Charsets.US_ASCII)))
                if (code["redirectUri"] != form["redirect_uri"] || code["codeChallenge"] != challenge) {
                    return@post invalidGrant("redirect URI or code verifier does not match")
                }
                code["token"]
            }
            "refresh_token" -> {
                val session = sessions.firstOrNull { it["refreshToken"] == form["refresh_token"] }
                    ?: return@post invalidGrant("session ended")
                sessions -= session
                session["token"]
            }
            else -> return@post ShopBackend.Reply(400, mapOf("error" to "unsupported_grant_type"))
        }
        val refreshToken = call.state.newId("refresh")
        sessions += mutableMapOf("refreshToken" to refreshToken, "token" to token)
        ShopBackend.ok(mapOf(
            "access_token" to token,
            "token_type" to "Bearer",
            "expires_in" to 300,
            "refresh_token" to refreshToken,
            "scope" to "openid offline_access",
        ))
    }
    post("$realm/protocol/openid-connect/revoke") { call ->
        val token = formOf(call.bodyText)["token"]
        call.state.table("signOnSessions").removeAll { it["refreshToken"] == token }
        ShopBackend.ok(null)
    }
}

private fun redirectWithCode(call: ShopBackend.Call, customer: Map<String, Any?>): ShopBackend.Reply {
    val redirectUri = call.requireQuery("redirect_uri")
    val code = call.state.newId("code")
    call.state.table("signOnCodes") += mutableMapOf(
        "code" to code, "token" to customer["token"], "redirectUri" to redirectUri,
        "codeChallenge" to call.query("code_challenge"), "clientId" to call.query("client_id"),
    )
    val state = call.query("state")?.let { "&state=${java.net.URLEncoder.encode(it, "UTF-8")}" }.orEmpty()
    val separator = if ('?' in redirectUri) '&' else '?'
    return ShopBackend.ok(mapOf("redirect" to "$redirectUri${separator}code=$code$state"))
}

private fun invalidGrant(description: String) =
    ShopBackend.Reply(400, mapOf("error" to "invalid_grant", "error_description" to description))

private fun formOf(text: String): Map<String, String> =
    text.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
        else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }
