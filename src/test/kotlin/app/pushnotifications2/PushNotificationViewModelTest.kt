/*
 * Resolves PushNotificationViewModel from allModules after seeding Batch's opt-in tags, setting up
 * Firebase and registering a created and started activity with the PermissionProvider.
 * subscribeIfPermitted finishes asynchronously, so settle pumps the main looper until a condition
 * holds. Without POST_NOTIFICATIONS the seeded tags are expected to be cleared. With it granted,
 * they stay and the topics state becomes Content.
 */
package app.pushnotifications2

import android.Manifest
import android.os.Looper
import androidx.activity.ComponentActivity
import app.permission.PermissionProvider
import org.robolectric.Robolectric
import androidx.lifecycle.ViewModel
import app.di.allModules
import app.firebase.setUp
import app.push.PushNotificationRepositoryImpl.Companion.BATCH_THEMATIC_OPTINS
import app.pushnotifications2.PushNotificationViewModel.TopicsState
import com.batch.android.Batch
import com.google.firebase.Firebase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import qualifier.QualifierFactory

/** Push topics as MainActivity's view model handles them: Batch's opt-in tags on the device. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationViewModelTest {

    private fun viewModel(vararg optins: String): PushNotificationViewModel {
        // Clearing every tag first keeps tags left by an earlier test from counting as opt-ins.
        Batch.User.data().tags.clear()
        optins.forEach { Batch.User.editor().addTag(BATCH_THEMATIC_OPTINS, it).save() }
        Firebase.setUp()
        // As MainActivity does on start, before the view model asks for the permission on resume.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().start().get()
        (ComponentContext.resolve(allModules().context(), Key.of(PermissionProvider::class.java, null)).value as PermissionProvider).register(activity, activity)
        // The key pairs ViewModel with the qualifier QualifierFactory builds for the view model
        // class. The cast in the next line fails if something else is bound under it.
        val key = Key.of(ViewModel::class.java, QualifierFactory.create(PushNotificationViewModel::class.java, null), null, null)
        return ComponentContext.resolve(allModules().context(), key, false, null).value as PushNotificationViewModel
    }

    /**
     * The tags stored under the opt-in collection, or an empty set when that collection has none.
     */
    private fun optins(): Set<String> = Batch.User.data().tags[BATCH_THEMATIC_OPTINS].orEmpty().toSet()

    private fun settle(done: () -> Boolean) {
        // Up to 300 rounds of idling the main looper and sleeping 20 ms, about six seconds in all,
        // returning as soon as done() holds. If the condition never holds, the caller's assertion
        // runs anyway and reports what it finds.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun withoutTheNotificationPermissionTheTopicsAreDropped() {
        val viewModel = viewModel("currentoffers")
        viewModel.subscribeIfPermitted()
        settle { optins().isEmpty() }
        assertEquals(emptySet<String>(), optins())
    }

    @Test
    fun withThePermissionTheyStayAndTheListShowsThem() {
        // Granted on the application before the view model is built, so its permission check
        // already sees the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val viewModel = viewModel("currentoffers")
        viewModel.subscribeIfPermitted()
        // Waits for Content rather than for the tags, because the tags already hold the seeded
        // value before subscribeIfPermitted has done anything.
        settle { viewModel.topics.value is TopicsState.Content }
        assertEquals(setOf("currentoffers"), optins())
        // The session is not known to be logged out yet, so both topics are listed; the stored tag marks the current offers.
        val topics = (viewModel.topics.value as TopicsState.Content).topics
        assertEquals(listOf("MyPurchases" to false, "CurrentOffers" to true), topics.map { it.key to it.isSubscribed })
    }
}
