/*
 * Calls the bonus account API and turns each response into a TransferResult. Fetching and
 * subscribing go through dataOf, which passes a Failure on unchanged and replaces a Success's
 * response with its data field. Unsubscribing returns safeApiCall's result as it is.
 */
package bonusremote

import app.bonus.remote.BonusAccountApi
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.dispatchers.TransferResult
import de.mineto.app.repository.bonus.account.remote.model.BonusAccountDataResponse
import de.mineto.app.repository.bonus.account.remote.model.SubscribeToBonusProgramResponse

/**
 * The user's bonus account at the gateway. A Success carries the response's data: null data means
 * the user has no account.
 */
class BonusAccountRemoteSource(private val remoteSource: BonusAccountApi) {

    suspend fun fetchAccountData(): TransferResult =
        dataOf(TransferResult.safeApiCall { remoteSource.getBonusAccount() }) { (it as BonusAccountDataResponse).data }

    suspend fun subscribeToBonusProgram(): TransferResult =
        dataOf(TransferResult.safeApiCall { remoteSource.subscribeToBonusProgram() }) { (it as SubscribeToBonusProgramResponse).data }

    suspend fun unsubscribeFromBonusProgram(): TransferResult =
        TransferResult.safeApiCall { remoteSource.deleteBonusAccount() }

    /**
     * data receives the Success's payload, which each caller casts to the response type of its own
     * call before taking the data field.
     */
    private inline fun dataOf(result: TransferResult, data: (Any?) -> Any?): TransferResult = when (result) {
        is TransferResult.Success -> TransferResult.success(data(result.data))
        is TransferResult.Failure -> result
    }
}
