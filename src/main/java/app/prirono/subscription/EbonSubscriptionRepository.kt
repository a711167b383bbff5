/*
 * Routes each subscription request to the remote source through three nested layers. The outermost
 * layer is the session provider's runAction, then runWhenConnected on the connectivity provider,
 * then a TransferResult wrapper around the single remote call. Every public method keeps this
 * nesting order and differs only in which remote call it makes and which wrapper it uses. The
 * repository keeps no mutable state between calls.
 */
package app.prirono.subscription

import app.concurrent2.safeApiCall
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import app.elrovio.SubscriptionAction
import app.purchases.mapper.EbonStatusRequestMapper
import connectivity.ConnectivityProvider
import remote.EbonRemoteSource
import viewmodel.BonusViewModel

class EbonSubscriptionRepository(
    private val remoteSource: EbonRemoteSource,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider,
    private val ebonSubscriptionStateChangedMapper: EbonStatusRequestMapper,
) {

    suspend fun fetchStatus() =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                TransferResult.requestErrorsFirst {
                    remoteSource.fetchStatus()
                }
            }
        }

    suspend fun fetchPage(page: Int, pageSize: Int) =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                TransferResult.requestErrorsFirst {
                    remoteSource.fetchPage(page, pageSize)
                }
            }
        }

    suspend fun fetchByToken(token: String) =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                // Unlike the other four methods, this one wraps its call with safeApiCall rather
                // than requestErrorsFirst.
                TransferResult.safeApiCall {
                    remoteSource.fetchByToken(token)
                }
            }
        }

    suspend fun loadStatus() =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                TransferResult.requestErrorsFirst {
                    remoteSource.loadStatus()
                }
            }
        }

    suspend fun submitStatus(action: SubscriptionAction) =
        signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                TransferResult.requestErrorsFirst {
                    // The action is mapped to a request body inside the innermost block, so the
                    // mapper runs only once the outer layers invoke that block.
                    remoteSource.submitStatus(
                        body = ebonSubscriptionStateChangedMapper.toRequestBody(action)
                    )
                }
            }
        }
}
