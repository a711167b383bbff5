/*
 * Sends three remote calls: registering a push id, fetching the account id and fetching the user.
 * Each call runs inside signOnSessionProvider.runAction and then
 * connectivityProvider.runWhenConnected, and only the account id fetch also runs inside
 * signOnService.runInSession. Each method turns the raw call into a TransferResult, returns a
 * Failure unchanged, and rewraps a Success so that an exception thrown while reading or mapping
 * its data becomes TransferResult.failure.
 */
package app.user.repository

import connectivity.ConnectivityProvider
import de.mineto.app.repository.user.model.remote.RemoteReweId
import de.mineto.app.repository.user.remote.model.RemotePushIdRequestBody
import de.mineto.app.repository.user.model.remote.RemoteUser
import retrofit2.Response
import app.coroutines2.requestErrorsFirst
import mapper.UserMapper
import push.BatchApiKeyProvider
import remote.AccountIdRemoteSource
import remote.PushIdRemoteSource
import remote.UserRemoteSource
import app.concurrent2.failure
import app.concurrent2.runAsyncOutcome
import app.concurrent2.runAsyncSuspend
import app.concurrent2.safeApiCall
import app.concurrent2.success
import viewmodel.BonusViewModel
import app.session2.SessionApi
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
    private val signOnSessionProvider: BonusViewModel,
    private val signOnService: SessionApi,
    private val connectivityProvider: ConnectivityProvider,
    private val batchApiKeyProvider: BatchApiKeyProvider
) {

    /**
     * Registers the push id built from the Batch API key.
     */
    suspend fun registerPushId(
    ): TransferResult = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            val result = TransferResult
                .requestErrorsFirst {
                    // The request body is built inside the block, so the Batch API key is read on
                    // every call rather than once when the repository is constructed.
                    val requestBody = RemotePushIdRequestBody(batchApiKeyProvider.apiKey())
                    pushIdRemoteSource.postPushId(
                        body = requestBody
                    )
                }
            // A Success is rewrapped with its own data and a Failure from requestErrorsFirst is
            // returned as is.
            when (result) {
                is TransferResult.Success -> try {
                    TransferResult.success(result.data)
                } catch (exception: Exception) {
                    TransferResult.failure(exception)
                }
                is TransferResult.Failure -> result
            }
        }
    }

    /**
     * Loads the account id; a response declined with HTTP 403 yields a
     * successful result without data.
     */
    suspend fun loadAccountId(
    ): TransferResult = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            // The session value passed to the block is ignored, and runInSession only wraps the
            // fetch.
            signOnService.runInSession { _ ->
                val result = TransferResult.runAsyncSuspend {
                    reweIdRemoteSource.fetchId()
                }
                when (result) {
                    is TransferResult.Success -> try {
                        // Generic types are erased, so this cast checks only that the data is a
                        // Response. If it is not, the ClassCastException is caught below and
                        // returned as a failure.
                        val response = result.data as Response<RemoteReweId>
                        // Check if response was declined by the API
                        when (response.body()?.extensions?.http?.isNotEmpty() == true
                                && response.body()?.extensions?.http?.any { it.statusCode == 403 } == true
                        ) {
                            // A body whose extensions.http list holds, for example, entries with
                            // status 200 and 403 lands here and yields an outcome with null data
                            // instead of a failure. A null body or null extensions makes both
                            // checks false and goes to the else branch.
                            true -> TransferResult.runAsyncOutcome {
                                null
                            }
                            else -> {
                                // When no 403 entry is present, the Response itself goes through
                                // requestErrorsFirst, and the result is handled the same way as in
                                // registerPushId.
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
                                    is TransferResult.Failure -> mapped
                                }
                            }
                        }
                    } catch (exception: Exception) {
                        // Also catches the cast failure from the Response cast above.
                        TransferResult.failure(exception)
                    }
                    is TransferResult.Failure -> result
                }
            }
        }
    }

    /**
     * Loads the remote user and maps it with [userMapper].
     */
    suspend fun loadUser() = signOnSessionProvider.runAction {
        connectivityProvider.runWhenConnected {
            // Unlike the other two methods, this one wraps the call with safeApiCall instead of
            // requestErrorsFirst or runAsyncSuspend.
            val result = TransferResult.safeApiCall {
                userRemoteSource.fetchUser()
            }
            when (result) {
                is TransferResult.Success -> try {
                    // A failed cast to RemoteUser or an exception inside userMapper.map is turned
                    // into TransferResult.failure by the catch below.
                    val user = userMapper.map(
                        from = result.data as RemoteUser
                    )
                    TransferResult.success(user)
                } catch (exception: Exception) {
                    TransferResult.failure(exception)
                }
                is TransferResult.Failure -> result
            }
        }
    }
}
