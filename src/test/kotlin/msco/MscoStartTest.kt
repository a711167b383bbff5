package msco

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.ShopBackend
import com.mineto.digital.msco.core.whenReady
import com.mineto.digital.msco.core2.RemoteConfig
import com.mineto.digital.msco.core2.network.ApiClient
import com.mineto.digital.msco.core2.onboarding.DefaultOnboardingDataProviderImplementation
import com.mineto.digital.msco.core2.onboarding.OnboardingViewModel
import com.mineto.digital.msco.core2.onboarding.OnboardingViewModelFactory
import com.mineto.digital.msco.core2.onboarding.model.DetailedOnboardingUiEvent
import com.mineto.digital.msco.core2.onboarding.model.FinishActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Scan-and-go's start from a screen of the app: the SDK set up on the way in, and the onboarding's pages. */
@RunWith(RobolectricTestRunner::class)
class MscoStartTest {

    private lateinit var backend: ShopBackend

    companion object {
        /** Retrofit hands the SDK's answers to the main thread when it takes the VM for a device's. */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun startBackend() {
        backend = ShopBackend.start()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun aScreenAskingForTheSdkSetsItUpAgainstTheBackendThenRunsItsAction() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = Fragment()
        activity.supportFragmentManager.beginTransaction().add(screen, "start").commitNow()

        var ran = 0
        screen.whenReady { ran++ }
        idleUntil { ran == 1 }
        // Set up on the backend of the app's setting, whose version check lets this build run.
        assertEquals(backend.port, ApiClient.port)
        assertFalse(RemoteConfig.instance.needsForceUpdate)

        // Asked again (the screen resumes): the SDK is ready, the action runs at once.
        screen.whenReady { ran++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, ran)
    }

    @Test
    fun theOnboardingStepsThroughItsPagesAndFinishesPastEitherEnd() {
        val pages = DefaultOnboardingDataProviderImplementation().onboardingPages
        val viewModel = OnboardingViewModelFactory(pages).create(OnboardingViewModel::class.java)
        val events = mutableListOf<DetailedOnboardingUiEvent>()
        val collecting = CoroutineScope(Dispatchers.Main).launch { viewModel.uiEvents.collect { events += it } }

        assertTrue(viewModel.currentPage.value.isFirstPage)
        viewModel.previousPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<DetailedOnboardingUiEvent>(FinishActivity), events)

        viewModel.nextPage()
        viewModel.nextPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.isOnLastPage())
        assertTrue(viewModel.currentPage.value.isLastPage)
        assertEquals(1, events.size)

        viewModel.nextPage()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<DetailedOnboardingUiEvent>(FinishActivity, FinishActivity), events)

        viewModel.resetProgress()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.currentPage.value.isFirstPage)
        collecting.cancel()
    }
}
