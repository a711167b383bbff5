package app.profile

/**
 * The connection an event was sent over: carrier name, connection type and, on cellular, its generation.
 */
data class ConnectionProfile(
    val carrierName: String?,
    val connectionType: ConnectionType?,
    val effectiveConnectionType: CellularGeneration?
)
