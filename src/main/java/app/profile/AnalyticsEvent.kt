package app.profile

/**
 * One event of the analytics layer, as the key-value pairs a report sender sends.
 */
class AnalyticsEvent(val values: Map<String, String?>) {

    companion object {
        /** A crash report: the profiles, the session and the failure with its stacks. */
        fun build(
            apiKey: String,
            appProfile: Map<String, String>,
            deviceProfile: Map<String, String>,
            connectionProfile: ConnectionProfile,
            userProfile: Map<String, String>,
            sessionId: String,
            sdkVersion: String,
            connectionInfo: String,
            cause: String?,
            exceptionType: String?,
            stackTrace: String,
            allThreads: String
        ): AnalyticsEvent = AnalyticsEvent(
            appProfile + deviceProfile + userProfile + mapOf(
                "k" to apiKey,
                "t" to EventType.CRASH.internalType,
                "sid" to sessionId,
                "agv" to sdkVersion,
                "cn" to connectionProfile.carrierName,
                "ct" to connectionProfile.connectionType?.internalType,
                "ect" to connectionProfile.effectiveConnectionType?.internalType,
                "ci" to connectionInfo,
                ReservedKey.CRASH.internalType to cause,
                "et" to exceptionType,
                "st" to stackTrace,
                "ast" to allThreads
            )
        )
    }
}
