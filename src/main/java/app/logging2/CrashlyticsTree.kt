/*
 * Sends ERROR-priority Timber calls to Firebase Crashlytics: both log overrides build a string map
 * that reportToCrashlytics sets as custom keys before recording an exception, and throwables must
 * pass shouldReport first.
 */
package app.logging2

import timber.log.Timber

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.mineto.app.transfer.model.TransferErrorDetails
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException

internal class CrashlyticsTree : Timber.Tree() {

    // Returns false when one of the ignored messages contains the given message
    private fun isIgnoredMessage(message: String?): Boolean {
        // A null message counts as not ignored.
        if (message == null) return true
        // An entry must contain the whole message: "No data" matches and is dropped, an empty
        // message matches every entry, but "No data available here" is still reported.
        return IGNORED_MESSAGES.none { it.contains(message) }
    }

    private fun isReportable(e: Throwable): Boolean {
        return !(e is SocketTimeoutException ||
                e is SSLException ||
                e is UnknownHostException ||
                e is ConnectException ||
                e is CancellationException ||
                e is InterruptedIOException)
    }

    private fun reportToCrashlytics(message: String?, throwable: Throwable?, tags: Map<String, String>) {
        // Custom keys stay on the shared instance until set again, so keys missing from this map
        // keep values from earlier reports.
        val crashlytics = FirebaseCrashlytics.getInstance()

        // Set all additional custom tags
        tags.forEach { (key, value) ->
            crashlytics.setCustomKey(key, value)
        }

        if (throwable == null) {
            // Calls without a throwable are never filtered; the message is wrapped in a new
            // Exception so there is something to record.
            crashlytics.recordException(Exception(message))
        } else {
            shouldReport(throwable).also {
                if (it) crashlytics.recordException(throwable)
            }
        }
    }
    private fun shouldReport(throwable: Throwable): Boolean {
        return isReportable(throwable) && isIgnoredMessage(throwable.message)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.ERROR) {
            reportToCrashlytics(
                message, t, mapOf(
                    "priority" to priority.toString(),
                    "tag" to (tag ?: ""),
                    "message" to message,
                    "correlationId" to "",
                    "serviceType" to ""
                )
            )
        }
    }

    override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        if (priority == Log.ERROR) {
            // Log only if priority indicates error
            val additionalTags = args.firstOrNull() as? Map<String, String> ?: emptyMap()
            val tags = additionalTags.toMutableMap().apply {
                put("priority", priority.toString()) // Add priority as a custom tag
                put("message", message ?: "")        // Add the message as a custom tag
            }

            // Falls back to the throwable's message, then to an empty string.
            reportToCrashlytics(message ?: t?.message ?: "", t, tags)
        }
    }

    companion object {
        private val IGNORED_MESSAGES = listOf(
            "Non-null value 'getCoupons' was null",
            "No data available",
            "User cancelled flow",
            "Invalid employee card code!"
        )

        // Helper to build common tags if needed
        fun buildTags(tag: String?, details: TransferErrorDetails? = null): Map<String, String> {
            // Null tag or details give empty strings, so all three keys are always present.
            return mapOf(
                "tag" to (tag ?: ""),
                "correlationId" to (details?.requestDetails?.correlationId ?: ""),
                "serviceType" to (details?.requestDetails?.serviceType ?: "")
            )
        }
    }
}
