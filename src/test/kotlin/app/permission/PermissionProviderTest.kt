/*
 * Checks that the PermissionProvider resolved from the core component asks for a permission at
 * most once across activities. Each activity is registered with the provider while it is only
 * created, then started and resumed. Robolectric's shadow reports the last permission request that
 * activity made.
 */
package app.permission

import android.Manifest
import androidx.appcompat.app.AppCompatActivity
import core.CoreApplication
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * POST_NOTIFICATIONS is a runtime permission from API 33 on, and the pinned SDK 35 is above that.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PermissionProviderTest {

    private fun startedActivity(provider: PermissionProvider): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        // register runs while the activity is only created, before start and resume. The same
        // activity is passed for both of its parameters.
        provider.register(controller.get(), controller.get())
        return controller.start().resume().get()
    }

    @Test
    fun aPermissionAskedForOnceIsNotAskedAgain() {
        val provider = ComponentContext.resolve(CoreApplication.getInstance().getComponent(), Key.of(PermissionProvider::class.java, null)).value as PermissionProvider
        val notifications = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

        val first = startedActivity(provider)
        provider.requestIfNeeded(notifications, null, null)
        // The first activity's shadow shows the notification permission was requested from it.
        assertArrayEquals(notifications, shadowOf(first).lastRequestedPermission.requestedPermissions)

        // A fresh activity has no request of its own. A null last request therefore shows the
        // provider kept track of the first ask.
        val second = startedActivity(provider)
        provider.requestIfNeeded(notifications, null, null)
        assertNull(shadowOf(second).lastRequestedPermission)
    }
}
