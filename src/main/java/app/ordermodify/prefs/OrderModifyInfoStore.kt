package app.ordermodify.prefs

import app.concurrent2.success
import app.dispatchers.TransferResult

/**
 * Whether the order modify info is shown before an order modify starts (OrderModifyInfoPreferences keeps it).
 */
interface OrderModifyInfoStore {

    suspend fun isShowOrderModifyInfo(): Boolean

    suspend fun setShowOrderModifyInfo(show: Boolean)

    /** The repository's read (OrderModifyLoader): whether the info is shown, as a result. */
    suspend fun fetchOrderModify(): TransferResult = TransferResult.success(isShowOrderModifyInfo())
}
