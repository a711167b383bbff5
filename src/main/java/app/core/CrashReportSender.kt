package app.core

import app.profile.AnalyticsEvent

/** Sends the crash reports of the analytics layer. */
fun interface CrashReportSender {
    fun send(event: AnalyticsEvent)
}
