/*
 * Wraps a remote subscription repository and turns its raw payloads into app-level
 * TransferResults. loadItem, loadPage and clear follow one pattern. On success, each casts the
 * payload to the expected remote response type and maps it, and any cast or mapping exception
 * becomes a failure result. On failure, each builds a new Failure with the same status and error.
 * refresh passes its result through copyResult, and search returns the remote result unchanged.
 */
package elrovio

import app.concurrent2.ResultCopier.copyResult
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.prirono.subscription.EbonSubscriptionRepository
import app.elrovio.EbonStatusData
import app.elrovio.SubscriptionAction
import app.purchases.mapper.EbonResponseMapper
import app.zalnevio.SuspendRequests
import de.mineto.app.repository.shop.purchases.remote.model.RemoteCombinedEbonResponse
import de.mineto.app.repository.shop.purchases.remote.model.RemoteGetEbonStatusResponse
import de.mineto.app.repository.shop.purchases.remote.model.RemoteUpdateEbonStatusResponse

class EbonRepositoryImpl(
    private val remote: EbonSubscriptionRepository,
    private val ebonMapper: EbonResponseMapper,
): SuspendRequests {
    override suspend fun loadItem(action: SubscriptionAction): TransferResult {
        return when (val result = remote.submitStatus(action)) {
            is TransferResult.Success -> {
                try {
                    // If ebonStatusResponse is null, the flag falls back to false, so a missing
                    // status block reads as not subscribed. A payload of another type throws
                    // ClassCastException, which the catch below turns into a failure.
                    val ebonData = (result.data as RemoteUpdateEbonStatusResponse.Data)
                        .ebonStatusResponse
                        ?.let { it.isSubscribed }
                        ?: false
                    TransferResult.success(EbonStatusData(ebonData))
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> {
                TransferResult.Failure(result.status, result.error)
            }
        }
    }

    override suspend fun loadPage(page: Int, pageSize: Int): TransferResult {
        return when (val result = remote.fetchPage(page = page, pageSize = pageSize)) {
            is TransferResult.Success -> {
                try {
                    TransferResult.success(
                        ebonMapper.mapEbonResponse(result.data as RemoteCombinedEbonResponse.Data)
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> {
                TransferResult.Failure(result.status, result.error)
            }
        }
    }

    override suspend fun refresh(): TransferResult {
        return copyResult(remote.fetchStatus())
    }

    override suspend fun search(query: String): TransferResult {
        // No cast, mapping or error translation happens here, so the caller receives exactly what
        // fetchByToken returned.
        return remote.fetchByToken(query)
    }

    override suspend fun clear(): TransferResult {
        return when (val result = remote.loadStatus()) {
            is TransferResult.Success -> {
                try {
                    // Unlike loadItem, this reads ebonStatusResponse with no null fallback. The
                    // success value is the bare isSubscribed flag rather than an EbonStatusData.
                    TransferResult.success(
                        (result.data as RemoteGetEbonStatusResponse.Data).ebonStatusResponse.isSubscribed
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> {
                TransferResult.Failure(result.status, result.error)
            }
        }
    }
}
