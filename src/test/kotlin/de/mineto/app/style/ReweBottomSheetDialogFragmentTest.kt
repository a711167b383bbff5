/*
 * Shows a minimal ReweBottomSheetDialogFragment subclass and checks the frame the base class
 * builds around it. Its content layout must be the only child of the content frame, and the dialog
 * window must sit at the bottom. Clicking the dismiss button and advancing the looper clock must
 * then remove the fragment.
 */
package de.mineto.app.style

import android.os.Looper
import java.time.Duration
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import de.mineto.app.style.view.dialog.ReweBottomSheetDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shared bottom-sheet frame: subclass content in the frame, bottom gravity, dismiss button closes it. */
@RunWith(RobolectricTestRunner::class)
class ReweBottomSheetDialogFragmentTest {

    /**
     * Gives the base class a plain chip-item layout to place inside its content frame.
     */
    class Sheet : ReweBottomSheetDialogFragment(R.layout.component_chip_item)

    @Test
    fun contentSitsInTheFrameAndDismissButtonCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val sheet = Sheet()
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()

        val frame = sheet.requireView().findViewById<FrameLayout>(R.id.bottomSheetDialogFragmentContentView)!!
        /**
         * Exactly one child, so the content layout was added once.
         */
        assertEquals(1, frame.childCount)
        assertEquals(Gravity.BOTTOM, sheet.requireDialog().window!!.attributes.gravity)
        assertTrue(sheet.isAdded)

        sheet.requireView().findViewById<android.view.View>(R.id.bottomSheetDialogDismissButtonView)!!.performClick()
        // The debounced click runs its action shortly after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        /**
         * Removed from its FragmentManager only after the delayed click action ran.
         */
        assertFalse(sheet.isAdded)
    }
}
