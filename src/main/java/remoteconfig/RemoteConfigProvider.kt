package remoteconfig

/** The remote configuration's values, read by key; feature switches the app asks for by name. */
interface RemoteConfigProvider {
    fun isShopRebrushEnabled(): Boolean
    fun isEInvoiceInfoEnabled(): Boolean
    fun areTelreTroEnabled(): Boolean
    fun getBoolean(key: String): Boolean
    fun getLong(key: String): Long
    fun getString(key: String): String
}
