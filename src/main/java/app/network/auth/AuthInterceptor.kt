package app.network.auth

import app.concurrent2.failureOf
import app.dispatchers.TransferResult
import app.session2.SessionApi
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(
    private val singleSignOnService: SessionApi
) : Interceptor {

    /**
     * Blocks the OkHttp calling thread until the token is loaded, then forwards a copy of the
     * request with the token added, or without it when the token is null.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val authorizedRequest = chain.request().newBuilder()
            .addBearerToken(accessToken = loadAccessToken())
            .build()

        return chain.proceed(authorizedRequest)
    }

    /**
     * Waits for awaitReady. A Success gives its data cast to String?. A Failure, or an exception
     * thrown inside the try such as a failed cast, gives null.
     */
    private fun loadAccessToken(): String? = runBlocking {
        val result = singleSignOnService.awaitReady()
        try {
            when (result) {
                is TransferResult.Success -> result.data as String?
                is TransferResult.Failure -> {
                    result.error
                    null
                }
            }
        } catch (e: Exception) {
            TransferResult.failureOf(e).error
            null
        }
    }
}
