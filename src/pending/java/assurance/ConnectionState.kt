/*
 * Models the connection as connected, connecting, or disconnected, where disconnected carries a
 * nullable error.
 */
package assurance

import com.adobe.marketing.mobile.assurance.internal.g_2

internal sealed class ConnectionState {
    object Connected : ConnectionState()

    object Connecting : ConnectionState()

    data class Disconnected(
        val error: g_2?,
    ) : ConnectionState()
}
