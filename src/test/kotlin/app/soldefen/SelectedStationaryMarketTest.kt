/*
 * Runs the app's common, coroutine, domain and presentation modules over proxy doubles for the
 * market, selected-market, analytics and push interfaces. It then resolves the view model by class
 * name and reads its market state by reflection. A stored market that the market lookup reports as
 * NOT_FOUND is expected to surface, after dismiss, as an InvalidMarket event.
 */
package app.soldefen

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.common.event.Event
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.selectedmarket.SelectedMarket
import market.MarketRepository2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import presentation.PresentationModule
import domain.DomainModule
import common.CommonModule
import app.coroutines.di.coroutineModule
import push.PushNotificationAttributesProvider
import qualifier.QualifierFactory
import selectedmarket.SelectedMarketRepository
import stationarystate.AnalyticsSource
import java.lang.reflect.Proxy

/**
 * MainActivity's selected stationary market, built by the app's modules; only the market store
 * behind the use cases is a double here (the app's own is not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
class SelectedStationaryMarketTest {

    private val stored = SelectedMarket(true, "m-9", "Markt Alt", "MARKET", "Altweg 1", "50667 Köln",
        null, null, null, null, "50667", "Köln", null, null, null, null, null, null)

    /**
     * Answers every call by method name alone and ignores the arguments. The answer must fit the
     * method's return type, or the caller fails with a ClassCastException; a suspend method
     * receives the value as an immediate result.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun storedMarketThatNoLongerExistsRaisesInvalidMarket() {
        val markets = answering<MarketRepository2> {
            // Only these two names get tailored answers; any other method gets a successful empty
            // market list.
            when (it) {
                "getSelectedMarket" -> TransferResult.Success(ErrorType.SUCCESS, stored)
                "getMarket" -> TransferResult.Failure(ErrorType.NOT_FOUND, TransferError("closed"))
                else -> TransferResult.Success(ErrorType.SUCCESS, emptyList<SelectedMarket>())
            }
        }
        val leaves = Module {
            factory { markets }
            // Any call on the selected-market repository throws, so the test fails if this path
            // reaches it.
            factory { answering<SelectedMarketRepository> { error("unexpected $it") } }
            factory { answering<AnalyticsSource> { Unit } }
            factory { answering<PushNotificationAttributesProvider> { Unit } }
        }
        val component = Component(listOf(CommonModule.create(), coroutineModule(), DomainModule.create(), PresentationModule.create(), leaves))
        val viewModel = ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(Class.forName("app.soldefen.GalviRiaViewModel"), null), null, null), false, null).value as ViewModel

        viewModel.javaClass.getMethod("dismiss").invoke(viewModel)
        // Fifty rounds of idling plus 10 ms sleeps, about half a second, give the dismiss work
        // time to post its result.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        @Suppress("UNCHECKED_CAST")
        val state = viewModel.javaClass.getMethod("getMarketState").invoke(viewModel) as LiveData<Event<Any>>
        // The event is compared by simple class name, so its type need not be visible to the test.
        assertEquals("InvalidMarket", state.value?.getContentIfNotHandled()?.javaClass?.simpleName)
    }
}
