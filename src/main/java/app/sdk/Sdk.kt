package app.sdk

import app.crash.CrashReporter

/**
 * The analytics layer's shared state: its crash reporter, the session and the profiles that its
 * reports carry.
 */
object Sdk {
    private const val SDK_VERSION = "1.0.0"

    @Volatile
    private var crashReporter: CrashReporter? = null

    @Volatile
    private var sessionId: String? = null

    var appProfile: Map<String, String> = emptyMap()
    var deviceProfile: Map<String, String> = emptyMap()
    var userProfile: Map<String, String> = emptyMap()

    fun crashReporter(): CrashReporter? = crashReporter

    fun setCrashReporter(reporter: CrashReporter?) {
        crashReporter = reporter
    }

    fun getSessionId(): String? = sessionId

    fun setSessionId(id: String?) {
        sessionId = id
    }

    fun getSdkVersion(): String = SDK_VERSION

    fun getConnectionInfo(): ConnectionInfo = ConnectionInfo(sessionId != null)

    /** Whether a session is running when a report is made. */
    class ConnectionInfo(private val sessionRunning: Boolean) {
        fun describe(): String = if (sessionRunning) "session" else "no session"
    }
}
