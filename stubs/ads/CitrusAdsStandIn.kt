/*
 * Stand-in for the Citrus ad server (sponsored-product impressions and clicks), which can't be had
 * here: the app's ad repository (remote.RemoteStore) answers success and sends nothing anywhere.
 */
package ads

import app.dispatchers.ErrorType
import app.dispatchers.TransferResult
import remote.RemoteStore

class CitrusAdsStandIn : RemoteStore {

    override suspend fun fetchById(str: String): Any? =
        TransferResult.Success(ErrorType.SUCCESS, Unit)

    override suspend fun saveAll(list: List<*>): Any? =
        TransferResult.Success(ErrorType.SUCCESS, Unit)
}
