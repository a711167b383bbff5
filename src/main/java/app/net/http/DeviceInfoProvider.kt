/*
 * Reads the active network's transport, the cellular generation and the carrier name for analytics
 * events, and turns detail maps into JSON strings. connectionType is the base: carrierName and
 * effectiveConnectionType call it first and give null unless the active network is cellular. A
 * SecurityException from a system read yields null instead of failing.
 */
package app.net.http

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.profile.CellularGeneration
import app.profile.ConnectionType
import org.json.JSONObject

/**
 * What the analytics layer's events tell about the device: its connection and carrier, and the
 * JSON of their detail maps.
 */
class DeviceInfoProvider {
    companion object {
        /** The keys of a view's device detail map. */
        enum class DeviceInfoTypes(val key: String) {
            /**
             * toJson writes these short strings as the JSON names, so an entry CONNECTION_TYPE to
             * "WIFI" comes out as {"ct":"WIFI"}.
             */
            CONNECTION_TYPE("ct"),
            EFFECTIVE_CONNECTION_TYPE("ect"),
            CARRIER("cn")
        }

        /**
         * A blank operator name counts as none, so "" or "  " gives null, just as a non-cellular
         * network does.
         */
        fun carrierName(context: Context, connectivityManager: ConnectivityManager, telephonyManager: TelephonyManager): String? =
            if (connectionType(context, connectivityManager) == ConnectionType.CELLULAR) {
                telephonyManager.networkOperatorName?.takeIf { it.isNotBlank() }
            } else null

        fun connectionType(context: Context, connectivityManager: ConnectivityManager): ConnectionType? {
            // No capabilities for the active network, or a SecurityException while reading them,
            // both end the call with null.
            val capabilities = try {
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            } catch (e: SecurityException) {
                null
            } ?: return null
            // Order decides a network with several transports: one with Wi-Fi and cellular reports
            // WIFI, since Wi-Fi is checked first; a network with none of the three gives null.
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionType.ETHERNET
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionType.CELLULAR
                else -> null
            }
        }

        @SuppressLint("MissingPermission")
        fun effectiveConnectionType(context: Context, connectivityManager: ConnectivityManager, telephonyManager: TelephonyManager): CellularGeneration? {
            if (connectionType(context, connectivityManager) != ConnectionType.CELLULAR) return null
            // A SecurityException here returns null from the whole function, not just from this
            // read.
            val networkType = try {
                telephonyManager.dataNetworkType
            } catch (e: SecurityException) {
                return null
            }
            // GPRS, EDGE, CDMA, 1xRTT and iDEN give 2G; LTE and NR both give 4G; UNKNOWN gives
            // null; every other type, for example UMTS, falls through to 3G.
            return when (networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN -> CellularGeneration.TYPE_2G
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_NR -> CellularGeneration.TYPE_4G
                TelephonyManager.NETWORK_TYPE_UNKNOWN -> null
                else -> CellularGeneration.TYPE_3G
            }
        }

        fun toJsonString(map: Map<String, String>): String = JSONObject(map).toString()

        /**
         * Each enum key is swapped for its short key before the JSON is built; enum keys are
         * distinct, so associate loses no entries.
         */
        fun toJson(map: Map<DeviceInfoTypes, Any?>): String =
            JSONObject(map.entries.associate { it.key.key to it.value }).toString()
    }
}
