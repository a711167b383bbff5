/*
 * Declares the Retrofit endpoints for customer login, registration, token refresh and logout as
 * suspend functions returning Response. HTTP error codes therefore come back as a Response for the
 * caller to check, not as an exception. Login posts form fields and gets a nested token object
 * back. Register and both refresh calls send a body object and receive AuthTokenResponse. Logout
 * yields no body.
 */
package de.mineto.app.repository.authentication.remote.source

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.mineto.app.data.authentication.model.remote.AuthTokenBody
import de.mineto.app.data.authentication.model.remote.AuthTokenResponse
import de.mineto.app.data.authentication.model.remote.RefreshTokenBody
import de.mineto.app.data.authentication.model.remote.RegistrationBody

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface AuthRemoteSource {
    /**
     * Username and password are sent form-url-encoded. The recaptcha and device check tokens go as
     * headers, along with a fixed ruleVersion header of 2.
     */
    @FormUrlEncoded
    @Headers("ruleVersion: 2")
    @POST("/mobile/customer/login")
    suspend fun login(
        @Header("recaptcha-token")
        recaptchaToken: String,
        @Header("device-check-token")
        deviceCheckToken: String,
        @Field("username")
        username: String,
        @Field("password")
        password: String
    ): Response<LegacyAuthTokenResponse>

    @POST("/api/v3/customer/register")
    suspend fun register(
        @Header("recaptcha-token")
        recaptchaToken: String,
        @Header("device-check-token")
        deviceCheckToken: String,
        @Body request: RegistrationBody
    ): Response<AuthTokenResponse>

    @POST("/api/v3/customer/refreshToken")
    suspend fun refreshToken(
        @Header("recaptcha-token")
        recaptchaToken: String,
        @Body
        request: RefreshTokenBody
    ): Response<AuthTokenResponse>

    /**
     * Same endpoint as refreshToken, only without the recaptcha-token header.
     */
    @POST("/api/v3/customer/refreshToken")
    suspend fun refreshTokenWithoutRecaptcha(@Body request: RefreshTokenBody): Response<AuthTokenResponse>

    @POST("/api/v3/customer/logout")
    suspend fun logout(@Body request: AuthTokenBody): Response<Unit>

    @JsonClass(generateAdapter = true)
    data class LegacyAuthTokenResponse(@Json(name = "token") val token: LegacyAuthToken)

    @JsonClass(generateAdapter = true)
    data class LegacyAuthToken(
        @Json(name = "access_token")
        val accessToken: String,
        @Json(name = "refresh_token")
        val refreshToken: String,
        @Json(name = "expires_in")
        val expiresIn: Long
    )
}
