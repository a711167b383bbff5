/*
 * Checks that BookletAdapter, after the same two-booklet list has been submitted three times,
 * still expands a booklet whose row is tapped. The list is a RecyclerView inside a themed
 * activity, and the main looper is advanced after each submission so that submission's update work
 * finishes before the next one.
 */
package booklet

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.loyaltypoints.loyaltypoints.view.booklet.view.BookletView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Booklet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The loyalty booklets' list: one booklet open at a time. */
@RunWith(RobolectricTestRunner::class)
class BookletAdapterTest {

    /**
     * Only the title varies; every booklet is INCOMPLETE with the same point values.
     */
    private fun booklet(title: String) = Booklet(title, "", Booklet.Status.INCOMPLETE, null, 0, 10, Booklet.LabeledPoints(0, 0, 0, 0))

    @Test
    fun aTapOpensABookletOfAListSubmittedAgain() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup so the booklet views inflate with the app's styled
        // attributes.
        controller.get().setTheme(de.mineto.app.style.R.style.AppTheme)
        val activity = controller.setup().get()
        val adapter = BookletAdapter().apply { onProductClick = {}; onBookletActionClick = {} }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        // Each new list's rows reuse the holders the list before last left once their removal has run.
        repeat(3) {
            adapter.submitList(listOf(booklet("A"), booklet("B")))
            // A second of looper time lets the posted list update and its item animations run
            // before the next submission.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }

        // Row 1 is booklet B, read from the list after the third submission.
        val second = (list.findViewHolderForAdapterPosition(1)!!.itemView as BookletView).expandableItemView
        // Tapping the second row's expandable view must leave its body container visible.
        second.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, second.findViewById<View>(de.mineto.app.style.R.id.bodyViewContainer)!!.visibility)
    }
}
