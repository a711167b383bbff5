package app.throttle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the most recently scheduled action once [delayMillis] have passed since the last call to [schedule]
 * and publishes its result through [liveResults].
 */
class ThrottledRunner(coroutineContext: CoroutineContext, private val delayMillis: Long) : CoroutineScope {

	companion object {
		private fun now(): Long = Calendar.getInstance(Locale.GERMAN).timeInMillis
	}

	override val coroutineContext: CoroutineContext = coroutineContext

	private var lastRunMillis: Long = now()
	private var action: (() -> Any?)? = null
	private val cache = lazy {
		createResultStore()
	}

	private val results: MutableLiveData<Any?> by cache
	val liveResults: LiveData<Any?> = results

	fun schedule(action: () -> Any?) {
		this.action = action
		lastRunMillis = now()
		// Every call replaces the pending action and restarts the delay, so rapid calls keep
		// postponing the run.
		runPending()
	}

	private fun runPending() {
		launch {
			// Strictly greater: with delayMillis 300 and a schedule at 1000, the action runs only
			// once now() reaches 1301.
			if (lastRunMillis + delayMillis < now()) {
				action?.let {
					results.postValue(it.invoke())
					// Cleared so one schedule produces at most one result.
					action = null
				}
			} else {
				// not due yet, check again in a new coroutine
				runPending()
			}
		}
	}

	private fun createResultStore(): MutableLiveData<Any?> {
		return MutableLiveData<Any?>(null)
	}
}
