package app.ordermodify.prefs

/**
 * Whether the order modify info is shown before an order modify starts (OrderModifyInfoPreferences keeps it).
 */
interface OrderModifyInfoStore {

    suspend fun isShowOrderModifyInfo(): Boolean

    suspend fun setShowOrderModifyInfo(show: Boolean)
}
