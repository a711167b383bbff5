package app.consent2

import android.os.Looper
import androidx.lifecycle.ViewModel
import app.di.allModules
import consentmodel.UserConsentEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserConsentViewModelTest {

    @Test
    fun consentStillToBeCollectedAsksForTheConsentLayer() {
        // Resolved as the start tab resolves it; the consent SDK stand-in asks for consent.
        val key = m_2.a.b(ViewModel::class.java, viewModelName(UserConsentViewModel::class.java, null), null, null)
        val viewModel = c_2.f(allModules().f(), key, false, null).a() as UserConsentViewModel

        viewModel.observeConsentState()
        var waits = 0
        while (viewModel.events.replayCache.isEmpty() && waits++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf(UserConsentEvent.ConsentSaved), viewModel.events.replayCache)
    }
}
