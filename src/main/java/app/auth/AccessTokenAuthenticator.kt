package app.auth

import viewmodel.BonusViewModel
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.logging2.Logger2
import app.network.auth.addBearerToken
import app.session2.SessionApi
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * This [Authenticator] counts consecutive unauthorized responses while single sign-on is ready.
 *
 * Once the count exceeds [UNAUTHORIZED_RETRY_LIMIT], the session is logged out via [AuthState].
 */
class AccessTokenAuthenticator(
  private val singleSignOnService: SessionApi,
  private val sessionProvider: BonusViewModel,
  private val signOnService: SessionApi
) : Authenticator {
  // Kept across calls to count unauthorized responses over multiple retries
  private var unauthorizedCount = 0

  /**
   * Returning null tells OkHttp to stop retrying and hand the response to the caller; otherwise
   * the rebuilt request is sent again.
   */
  override fun authenticate(
    route: Route?,
    response: Response
  ): Request? {
    return if (isRetryLimitReached(response)) {
      logout(response.message)
      null
    } else {
      // Resends the original request with the freshly fetched token, which is null when none could
      // be obtained.
      response.request
        .newBuilder()
        .addBearerToken(fetchAccessToken())
        .build()
    }
  }

  /**
   * Fetches an access token through [signOnService].
   *
   * @return the access token, or null if it could not be obtained.
   */
  private fun fetchAccessToken(): String? {
    // authenticate is not a suspend function, so the session call runs blocking on the calling
    // thread.
    return runBlocking {
      val outcome = signOnService.runInSession { token ->
        TransferResult.success(token)
      }
      try {
        when (outcome) {
          is TransferResult.Success -> outcome.data as String?
          is TransferResult.Failure -> {
            outcome.error
            null
          }
        }
      } catch (e: Exception) {
        TransferResult.failure(e).error
        null
      }
    }
  }

  /**
   * Logs the given message with a [SecurityException] and logs out the session.
   */
  private fun logout(requestName: String) {
    Logger2.logSafely(
      message = requestName,
      throwable = SecurityException(requestName),
      tag = "AccessTokenAuthenticator@logout"
    )

    // Logout goes through the view model action with BY_API as the launch reason.
    sessionProvider.onAction(AuthState.LogoutLaunch.BY_API)
  }

  /**
   * A non-401 response, or a 401 while single sign-on is not ready, resets the count, so only
   * consecutive ready-state 401s add up.
   */
  private fun isRetryLimitReached(response: Response): Boolean {
    if (response.code == HTTP_UNAUTHORIZED &&
      singleSignOnService.isReady()
    ) {
      unauthorizedCount++
    } else {
      unauthorizedCount = 0
    }

    // With a limit of 7, the first seven consecutive 401s are retried and the eighth triggers
    // logout.
    return unauthorizedCount > UNAUTHORIZED_RETRY_LIMIT
  }

  companion object {
    private const val UNAUTHORIZED_RETRY_LIMIT = 7
  }
}
