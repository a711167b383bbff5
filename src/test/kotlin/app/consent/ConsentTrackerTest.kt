/*
 * Checks that ConsentTracker passes each change to its listeners but drops a non-empty list equal
 * to the one before, while an empty list goes through every time.
 */
package app.consent

import analytics.tracking.TrackingService
import org.junit.Assert.assertEquals
import org.junit.Test

class ConsentTrackerTest {

    @Test
    fun aRepeatedListReachesTheTrackersOnceButAnEmptyOneEachTime() {
        val heard = mutableListOf<List<TrackingService>>()
        val tracker = ConsentTracker(listOf(object : ConsentListener {
            override fun onConsentsChanged(userConsents: List<TrackingService>) {
                heard += userConsents
            }
        }))

        tracker.notifyConsentsChanged(listOf(TrackingService.ADOBE))
        tracker.notifyConsentsChanged(listOf(TrackingService.ADOBE))
        tracker.notifyConsentsChanged(emptyList())
        tracker.notifyConsentsChanged(emptyList())

        // Four calls give three deliveries, because only the repeated ADOBE list is dropped.
        assertEquals(listOf(listOf(TrackingService.ADOBE), emptyList(), emptyList()), heard)
    }
}
