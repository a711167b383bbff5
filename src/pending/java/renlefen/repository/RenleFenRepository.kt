package renlefen.repository

import app.benefits.RenleFenStore
import app.benefits.domain.RenleFenRepository
import app.concurrent2.failure
import app.concurrent2.handleFailure
import app.concurrent2.success
import app.dispatchers.TransferResult
import benefits.model.CardRequest

class RenleFenRepositoryImpl(
    private val renleFenDataLocal: RenleFenStore
) : RenleFenRepository {

    /**
     * Succeeds with true only when the migrated value is a CardRequest. Any failure is passed to
     * handleFailure with false as the fallback.
     */
    override suspend fun loadBenefits() = when (val result = renleFenDataLocal.migrateToCollection()) {
        is TransferResult.Success -> try {
            // The cast only checks the type. A ClassCastException is caught below and returned as
            // a failure.
            result.value as CardRequest
            TransferResult.success(true)
        } catch (e: Exception) {
            TransferResult.failure(e)
        }
        is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
    }.handleFailure { false }

    override suspend fun loadCachedBenefits() = renleFenDataLocal.clear()

    override suspend fun loadRemoteBenefits() = renleFenDataLocal.readData()

    override suspend fun saveBenefit(benefit: CardRequest.RenleFenDataDto) =
        renleFenDataLocal.writeData(benefit)

}
