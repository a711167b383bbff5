/*
 * Checks, under Robolectric, that a property delegated to autoCleared keeps its value while the
 * fragment's view exists and can no longer be read once that view is gone. The test adds a Holder
 * fragment to a set-up activity, writes and reads the value, then detaches the fragment and
 * expects the read to throw.
 */
package autoclear

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An auto-cleared property lives as long as the fragment's view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoClearedTest {

    /**
     * Minimal fragment whose only state is the auto-cleared string; it returns a real view from
     * onCreateView so the fragment has a view lifecycle at all.
     */
    class Holder : Fragment() {
        var value: String by autoCleared()

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context)
    }

    @Test
    fun valueIsDroppedWhenTheViewIsDestroyed() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Holder()
        // commitNow runs the transaction at once, so the fragment's view exists before the value
        // is written.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.value = "shown"
        assertEquals("shown", fragment.value)

        // Detaching destroys the fragment's view but keeps the same fragment object, so the read
        // below targets the instance that held "shown".
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        assertThrows(IllegalStateException::class.java) { fragment.value }
    }
}
