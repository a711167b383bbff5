package app.user.repository

import connectivity.ConnectivityProvider
import de.mineto.app.repository.user.model.remote.RemoteReweId
import de.mineto.app.repository.user.remote.model.RemotePushIdRequestBody
import de.mineto.app.repository.user.remote.model.RemotePushIdResponse
import gateway.requestErrorsFirst
import mapper.UserMapper
import push.BatchApiKeyProvider
import remote.AccountIdRemoteSource
import remote.PushIdRemoteSource
import remote.UserRemoteSource
import app.concurrent2.failure
import results.runAsync
import results.runAsyncSuspend
import app.concurrent2.safeApiCall
import app.concurrent2.success
import session.SignOnSessionProvider
import signon.SignOnService
import app.dispatchers.TransferResult

/**
 * Repository for the signed-in user's remote data. Every call runs inside
 * a sign-on session and behind a connectivity check, and returns its
 * outcome wrapped in a [TransferResult].
 */
class UserRepository(
    private val reweIdRemoteSource: AccountIdRemoteSource,
    private val pushIdRemoteSource: PushIdRemoteSource,
    private val userRemoteSource: UserRemoteSource,
    private val userMapper: UserMapper,
    private val signOnSessionProvider: SignOnSessionProvider,
    private val signOnService: SignOnService,
    private val connectivityProvider: ConnectivityProvider,
    private val batchApiKeyProvider: BatchApiKeyProvider
) {

    /**
     * Registers the push id built from the Batch API key.
     */
    suspend fun registerPushId(
    ): TransferResult<RemotePushIdResponse.Data> = signOnSessionProvider.runActionInSession {
        connectivityProvider.runWithConnection {
            val result = TransferResult
                .requestErrorsFirst {
                    // The API key is read on every call, inside the request block, before the body
                    // is posted.
                    val requestBody = RemotePushIdRequestBody(batchApiKeyProvider.apiKey())
                    pushIdRemoteSource.postPushId(
                        body = requestBody
                    )
                }
            // The Failure branch builds a new Failure with the same error and throwable so that it
            // matches this function's result type.
            when (result) {
                is TransferResult.Success -> try {
                    TransferResult.success(result.data)
                } catch (exception: Exception) {
                    TransferResult.failure(exception)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.error, result.throwable)
            }
        }
    }

    /**
     * Loads the account id; a response declined with HTTP 403 yields a
     * successful result without data.
     */
    suspend fun loadAccountId(
    ): TransferResult<RemoteReweId.Data?> = signOnSessionProvider.runActionInSession {
        connectivityProvider.runWithConnection {
            // This call runs inside the sign-on service's own session as well as the provider
            // session; the session argument is not used.
            signOnService.runInSession { _ ->
                val result = TransferResult.runAsyncSuspend {
                    reweIdRemoteSource.fetchId()
                }
                when (result) {
                    is TransferResult.Success -> try {
                        val response = result.data
                        // Check if response was declined by the API
                        when (response.body()?.extensions?.http?.isNotEmpty() == true
                                && response.body()?.extensions?.http?.any { it.statusCode == 403 } == true
                        ) {
                            // A 403 status in the body's HTTP extensions is not treated as an
                            // error: the call succeeds with null data, so callers must handle a
                            // successful result without an account id.
                            true -> TransferResult.runAsync<RemoteReweId.Data?> {
                                null
                            }
                            else -> {
                                // Without a 403, the same response goes through requestErrorsFirst
                                // so that request errors come back as a failure.
                                val mapped = TransferResult
                                    .requestErrorsFirst {
                                        response
                                    }
                                when (mapped) {
                                    is TransferResult.Success -> try {
                                        TransferResult.success(mapped.data)
                                    } catch (exception: Exception) {
                                        TransferResult.failure(exception)
                                    }
                                    is TransferResult.Failure -> TransferResult.Failure(mapped.error, mapped.throwable)
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        // Exceptions thrown while reading the body or building the result become a
                        // failed result instead of leaving the session block.
                        TransferResult.failure(exception)
                    }
                    is TransferResult.Failure -> TransferResult.Failure(result.error, result.throwable)
                }
            }
        }
    }

    /**
     * Loads the remote user and maps it with [userMapper].
     */
    suspend fun loadUser() = signOnSessionProvider.runActionInSession {
        connectivityProvider.runWithConnection {
            val result = TransferResult.safeApiCall {
                userRemoteSource.fetchUser()
            }
            when (result) {
                is TransferResult.Success -> try {
                    // An exception thrown by the mapper becomes a failed result rather than
                    // escaping the session.
                    val user = userMapper.map(
                        from = result.data
                    )
                    TransferResult.success(user)
                } catch (exception: Exception) {
                    TransferResult.failure(exception)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.error, result.throwable)
            }
        }
    }
}
