/*
 * Implements EmployeeBenefitsRepository by delegating to a RenleFenStore. LoadData runs the
 * store's migration and checks the type of its result, while the other three methods forward
 * directly to clear, readData and writeData.
 */
package renlefen.repository

import app.benefits.RenleFenStore
import benefits.EmployeeBenefitsRepository
import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import cards.CardRequest

class RenleFenRepositoryImpl(
    private val renleFenDataLocal: RenleFenStore
) : EmployeeBenefitsRepository {

    /**
     * Succeeds with true only when the migrated value is a CardRequest. Any failure is passed to
     * mapIfSuccessAsync with false as the fallback.
     */
    override suspend fun loadData() = when (val result = renleFenDataLocal.migrateToCollection()) {
        is TransferResult.Success -> try {
            // The cast alone is the check: a value of another type throws ClassCastException,
            // which the catch turns into a failure result.
            result.data as CardRequest
            TransferResult.success(true)
        } catch (e: Exception) {
            TransferResult.failure(e)
        }
        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
    }.mapIfSuccessAsync { false }

    override suspend fun loadCachedBenefits() = renleFenDataLocal.clear()

    override suspend fun loadRemoteBenefits() = renleFenDataLocal.readData()

    /**
     * The benefit DTO is handed to the store unchanged, and the store's result is returned as is.
     */
    override suspend fun saveBenefit(benefit: CardRequest.RenleFenDataDto) =
        renleFenDataLocal.writeData(benefit)

}
