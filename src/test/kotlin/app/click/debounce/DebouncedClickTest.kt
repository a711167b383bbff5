/*
 * Checks two things about setDebouncedClick: a burst of clicks becomes one delayed run of its
 * action, and passing null removes the listener.
 */
package app.click.debounce

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A debounced click runs once, after its delay, however often the view is tapped in a burst. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DebouncedClickTest {

    @Test
    fun burstOfClicksRunsTheActionOnceAfterTheDelay() {
        var runs = 0
        // A set-up activity holds the view as its content.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = View(activity).also { activity.setContentView(it) }
        view.setDebouncedClick { runs++ }

        // Two clicks in a row run nothing yet, because the action waits for its delay.
        view.performClick()
        view.performClick()
        assertEquals(0, runs)

        // Moving the main looper 140 ms on runs the action once, so the delay is at most 140 ms.
        ShadowLooper.idleMainLooper(140, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1, runs)

        view.setDebouncedClick(null)
        assertEquals(false, view.hasOnClickListeners())
    }
}
