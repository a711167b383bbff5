/*
 * Builds and sends crash reports. When a default handler exists at construction, it installs a
 * CrashHandler that wraps it, and that handler calls reportCrash for every uncaught throwable.
 * reportCrash first checks the config. It then collects the throwable's stack text, a dump of
 * every thread, a cause string, connection details from DeviceInfoProvider and profile data from
 * Sdk. It packs all of these into an AnalyticsEvent and hands that to the CrashReportSender.
 */
package app.crash

import android.app.Application
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.Log
import app.anr.AnrException
import app.net.http.CrashType
import app.net.http.DeviceInfoProvider
import app.net.http.ThreadDumper
import app.profile.AnalyticsEvent
import app.profile.ConnectionProfile
import app.sdk.Sdk
import app.core.CrashReportSender
import app.core.SdkConfig
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Queue
import java.util.concurrent.LinkedBlockingDeque

class CrashReporter(
    private val application: Application,
    private val reportSender: CrashReportSender,
    private val crashConfig: SdkConfig,
    private val connectivityManager: ConnectivityManager,
    private val telephonyManager: TelephonyManager,
    defaultExceptionHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
) {
    private val apiKey = crashConfig.apiKey
    private var pendingReports: Queue<String> = LinkedBlockingDeque()
    /**
     * This stays null when no default handler existed at construction, so nothing is installed and
     * disabling reporting has nothing to restore.
     */
    private var crashHandler: CrashHandler? = null

    init {
        defaultExceptionHandler?.let { handler ->
            crashHandler = CrashHandler(this, handler)
                .also { it.install() }
        }
    }



    /**
     * Dump all threads stacktraces.
     *
     * @return the formatted stacktraces
     */
    private fun dumpAllThreads(thread: Thread?, e: Throwable?): String {
        val stacks = Thread.getAllStackTraces()

        // Make sure the given thread is part of the dump.
        if (!stacks.containsKey(thread)) {
            // A thread that is no longer alive is absent from getAllStackTraces, so it is added
            // here with its own stack.
            stacks[thread] = thread?.stackTrace
        }
        // Use the throwable's stack for the given thread.
        if (e != null) {
            // This overwrites the entry so the crashing thread shows where the throwable was
            // thrown. Without it, the entry would show the thread's current position inside the
            // handler code.
            stacks[thread] = e.stackTrace
        }
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        for ((key, value) in stacks) {
            // Each thread is written by its own ThreadDumper.dump call, in the map's iteration
            // order.
            ThreadDumper.dump(printWriter, key, value)
        }
        printWriter.flush()
        return stringWriter.toString()
    }



    /**
     * Reports a crash to the report sender.
     */
    fun reportCrash(thread: Thread?, e: Throwable?) {
        // Crash reporting disabled: restore the original handler.
        if (!crashConfig.isCrashReportingEnabled) {
            // This swaps the handler back only if a CrashHandler is still the default. The crash
            // being handled is still passed on by CrashHandler afterwards.
            crashHandler?.restoreDefaultHandler()
            return
        }

        // Get exception type and stack traces
        val stackTrace = Log.getStackTraceString(e)
        val dumpAllThreads = dumpAllThreads(thread, e)
        var cause: String? = null
        // This holds the class name only, for example java.lang.IllegalStateException, and is null
        // when no throwable was given.
        val exceptionType: String? = if (e == null) null else e.javaClass.name


        if (e is AnrException) {
            // ANRs are not reported here.
            CrashType.ANR.titleName
            return
        }

        val connectionInfo = Sdk.getConnectionInfo()
        val connectionProfile = ConnectionProfile(
            DeviceInfoProvider.carrierName(application, connectivityManager, telephonyManager),
            DeviceInfoProvider.connectionType(application, connectivityManager),
            DeviceInfoProvider.effectiveConnectionType(application, connectivityManager, telephonyManager)
        )

        // Set cause (if provided by exception)
        if (e?.message != null && e.message?.isNotBlank() == true)
            // For IllegalStateException("bad state") this gives "java.lang.IllegalStateException
            // (bad state)". A null or blank message falls through to the class name alone, and a
            // null throwable leaves cause null.
            cause = e.javaClass.name + " (" + e.message + ")"
        else if (e != null)
            cause = e.javaClass.name
        // Send report
        val report: AnalyticsEvent = AnalyticsEvent.build(
            apiKey, Sdk.appProfile,
            Sdk.deviceProfile,
            connectionProfile,
            Sdk.userProfile,
            Sdk.getSessionId() ?: "",
            Sdk.getSdkVersion(),
            connectionInfo.describe(),
            cause, exceptionType,
            stackTrace, dumpAllThreads
        )
        // Sending runs on the calling thread. When called by CrashHandler, that is the main
        // thread, and a crashing background thread waits until it finishes.
        reportSender.send(report)

        pendingReports.clear()
    }

}
