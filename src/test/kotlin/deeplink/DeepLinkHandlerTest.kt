/*
 * Checks that the DeepLinkHandler resolved from the app's full module graph records one
 * deeplink_entry tracking action for a URI. The action's data carries the URL and a fixed page
 * name. The recorded actions are cleared first and then polled, because the event is sent off the
 * calling thread.
 */
package deeplink

import android.net.Uri
import app.di.allModules
import com.adobe.marketing.mobile.MobileCore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkHandlerTest {

    @Test
    fun deepLinkIsTrackedAsADeeplinkEntryCarryingItsUrl() {
        // As MainActivity does on resume.
        val handler = ComponentContext.resolve(allModules().context(), Key.of(DeepLinkHandler::class.java, null), false, null).value as DeepLinkHandler
        val uri = Uri.parse("https://shop.example/offers?icid=spring")
        MobileCore.trackedActions.clear()
        handler.handleDeepLink(uri)

        // The Adobe event goes out on the IO context.
        repeat(300) { if (MobileCore.trackedActions.none { it.first == "deeplink_entry" }) Thread.sleep(10) }
        val (action, data) = MobileCore.trackedActions.single { it.first == "deeplink_entry" }
        assertEquals("deeplink_entry", action)
        assertEquals(uri.toString(), data?.get("deeplink.url"))
        assertEquals("shop-app:deeplink", data?.get("page.name"))
    }
}
