/*
 * Watches the app for critical memory pressure while it runs and reports it as a low-memory custom
 * event. The event carries the last active activity and heap sizes in megabytes. Construction
 * enables the monitor, which registers it for component callbacks.
 */
package app.lowmemory

import sdk.Sdk
import tracking.ActivityTracker
import monitoring.Monitor
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.net.http.CrashType
import app.net.http.DeviceInfoProvider
import app.logging2.Logger2
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class LowMemoryMonitor(
    private val app: Application,
    private val lifeCycle: ActivityTracker,
) : ComponentCallbacks2,
    Monitor {
    // Memory callbacks are registered with the application only while enabled.
    private var enabled: Boolean by object : ObservableProperty<Boolean>(false) {
        // The monitor is registered or unregistered only when the value actually changes, while
        // the debug log runs on every assignment. The qualified this is needed because a plain
        // this would be the delegate object.
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean,
        ) {
            if (oldValue == newValue) {
            } else if (newValue) {
                app.registerComponentCallbacks(this@LowMemoryMonitor)
            } else if (!newValue) {
                app.unregisterComponentCallbacks(this@LowMemoryMonitor)
            }
            Logger2.debug("LowMemoryMonitor enabled: $newValue")
        }
    }

    init {
        enabled = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    override fun onLowMemory() {}

    override fun onTrimMemory(level: Int) {
        when (level) {
            // Only the running-critical trim level is reported, and a missing activity name is
            // sent as an empty string.
            TRIM_MEMORY_RUNNING_CRITICAL -> {
                val lastActiveActivity =
                    lifeCycle.lastActivityName() ?: ""
                logLowMemory(activityName = lastActiveActivity)
            }

            else -> {} // Ignore
        }
    }

    private fun logLowMemory(activityName: String) {
        Logger2.info("LowMemory detected with: `activityName` $activityName")
        val devInfo = DeviceInfoProvider
        val maxHeap = devInfo.runtime().maxMemory()
        // Used heap is allocated memory minus free memory, and available is the maximum minus
        // used. With a 256 MB max, 200 MB total and 50 MB free, used is 150 and available is 106,
        // and integer division truncates each figure.
        val usedHeap = devInfo.runtime().totalMemory() - devInfo.runtime().freeMemory()
        // When no event sender is available, nothing is sent.
        Sdk.Defaults.eventSender()
            ?.sendCustomEvent(
                eventName = CrashType.LOW_MEMORY.titleName,
                startTime = System.currentTimeMillis(),
                duration = 0L,
                params = mapOf(
                    "activityName" to activityName,
                    "maxMb" to (maxHeap / MB).toString(),
                    "availableMb" to ((maxHeap - usedHeap) / MB).toString(),
                    "usedMb" to (usedHeap / MB).toString()
                ),
                source = Sdk.eventSource(),
                priceParameter = null,
                eventGroup = null,
                tags = null,
            )
    }

    companion object {
        private const val MB = 1024 * 1024
    }
}
