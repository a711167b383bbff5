/*
 * Fetches a FAQ response through fetchWhenOnline and maps it with BelreRaMapper, returning the
 * mapped value as a TransferResult<String> success. A payload of another type, or an exception
 * thrown by mapFaq, becomes a failure result. A remote Failure is rebuilt with its own status and
 * error.
 */
package belrera

import app.bonus.faq.BelreRaMapper
import app.concurrent2.failure
import app.concurrent2.success
import app.coroutines3.Refresher
import app.dispatchers.TransferResult
import app.session4.OnlineSessionRepository
import de.mineto.app.repository.bonus.faq.remote.model.RemoteBelreRaResponse

class BelreRaRepositoryImpl(
    private val remote: OnlineSessionRepository,
    private val belreRaMapper: BelreRaMapper,
): Refresher {
    override suspend fun execute(): TransferResult<String> {
        return when (val result = remote.fetchWhenOnline()) {
            is TransferResult.Success2 -> {
                try {
                    val faqData: RemoteBelreRaResponse.Data = result.data as RemoteBelreRaResponse.Data
                    TransferResult.Companion2.success(belreRaMapper.mapFaq(faqData))
                } catch (e: Exception) {
                    TransferResult.Companion2.failure(e)
                }
            }
            is TransferResult.Failure -> {
                TransferResult.Failure(result.status, result.error)
            }
        }
    }
}
