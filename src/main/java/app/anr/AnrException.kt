/*
 * Captures a given thread's stack trace as an exception and reports it to any crash reporter.
 */
package app.anr

import app.crash.CrashReporter
import app.sdk.Sdk

class AnrException(
    thread: Thread,
    crashReporter: CrashReporter? = Sdk.crashReporter()
) : Exception("ANR detected")
{
    init {
        stackTrace = thread.stackTrace
        crashReporter?.reportCrash(thread, this)
    }
}
