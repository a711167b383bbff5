package app.core

/** The analytics layer's configuration: its key and whether crashes are reported. */
data class SdkConfig(
    val apiKey: String,
    val isCrashReportingEnabled: Boolean = true
)
