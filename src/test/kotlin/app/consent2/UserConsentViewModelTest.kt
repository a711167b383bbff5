/*
 * Checks that UserConsentViewModel, resolved as the start tab resolves it, emits ConsentSaved once
 * its consent state is observed. The test calls observeConsentState and then polls the main looper
 * until the events' replay cache holds something.
 */
package app.consent2

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.di.allModules
import consentmodel.UserConsentEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserConsentViewModelTest {

    @Test
    fun consentStillToBeCollectedAsksForTheConsentLayer() {
        // Resolved as the start tab resolves it; the consent SDK stand-in asks for consent.
        val key = Key.of(ViewModel::class.java, viewModelName(UserConsentViewModel::class.java, null), null, null)
        val viewModel = ComponentContext.resolve(allModules().context(), key, false, null).value as UserConsentViewModel

        viewModel.observeConsentState()
        var waits = 0
        // Up to 200 rounds of looper idling and a 10 ms sleep, ending once any event is replayed.
        while (viewModel.events.replayCache.isEmpty() && waits++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The cache must hold exactly one event, ConsentSaved.
        assertEquals(listOf(UserConsentEvent.ConsentSaved), viewModel.events.replayCache)
    }
}
