/*
 * Books a pickup time slot through the time slot view model against the backend under Robolectric.
 * Before each test, the store gets a pickup address for market m-1001, the login launch event is
 * sent and the basket is loaded. Each test builds the view model by hand from component parts,
 * loads with the shop phase and polls its state. One test books and reloads; the other checks a
 * pick during loading and an unknown slot.
 */
package shop.timeslot

import android.os.Looper
import androidx.lifecycle.ViewModel
import api.ApiClient2
import app.basket.BasketStateViewModel
import app.basket.state.BasketState
import app.di.allModules
import app.fulfillment.OrderTypeChecker
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.market.ShopPhase
import app.selectedmarket.SelectedEComMarketData
import app.shop.usecase.LoadShopUseCase
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import backend.ShopBackend
import domain.AddressRepository
import domain.BasketHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import qualifier.QualifierFactory
import shop.timeslot.ShopTimeSlotViewModel.TimeSlotViewState
import viewmodel.BonusViewModel
import java.time.Duration

/** Picking and booking a pickup slot of the selected market (its basket loaded), the view model's parts taken from the app's component, at the backend. */
@RunWith(RobolectricTestRunner::class)
class ShopTimeSlotViewModelTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Calls allModules() again on every resolve; the name picks a named binding such as the IO
     * dispatcher, and the cast throws if the bound value has another type.
     */
    private fun <T> resolve(type: Class<T>, name: String? = null): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, name, null, null), false, null).value)

    private lateinit var shopState: UserProfileStore

    /** As the time slot screen's module builds it (app.delivery.di.DeliveryModules). */
    private fun viewModel(): ShopTimeSlotViewModel {
        val io = resolve(CoroutineDispatcher::class.java, "IO_DISPATCHER")
        val slots = resolve(ApiClient2::class.java)
        return ShopTimeSlotViewModel(
            null, shopState, AddressRepository(io, slots, shopState), LoadShopUseCase(io, slots, shopState), BasketHelper(),
            resolve(app.shop3.ShopStateLoader::class.java), resolve(OrderTypeChecker::class.java),
            resolve(FulfilmentResolver::class.java), resolve(ShopInteractor::class.java),
        )
    }

    /**
     * Runs up to 200 rounds of idling the main looper and sleeping 20 ms, about four seconds. It
     * returns the first state the predicate accepts, or else the last one, so a timeout shows up
     * as a failed cast or assertion in the caller.
     */
    private fun ShopTimeSlotViewModel.await(done: (TimeSlotViewState?) -> Boolean): TimeSlotViewState? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(state.value)) return state.value
            Thread.sleep(20)
        }
        return state.value
    }

    @Before
    fun pickupMarketSelected() = runBlocking {
        shopState = resolve(UserProfileStore::class.java)
        (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
        shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", "Markt Am Hafen", null, null, null))
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)
        // The app's basket state loads the basket, whose id a pickup booking carries.
        val basket = resolve(ViewModel::class.java, QualifierFactory.create(BasketStateViewModel::class.java, null)) as BasketStateViewModel
        basket.load()
        basket.refreshBasket()
        // idleFor moves the looper's clock ahead 100 ms per round, so delayed posts run too. The
        // loop stops at a Basket state or after 100 rounds, and the tests go on either way.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (basket.basketState.value is BasketState.Basket) break
            Thread.sleep(10)
        }
    }

    @Test
    fun aPickedSlotIsBookedAndComesBackBookedOnReload() {
        val viewModel = viewModel()
        viewModel.reloadWithMarket(ShopPhase.SHOP)
        val content = viewModel.await { it is TimeSlotViewState.Content } as TimeSlotViewState.Content
        assertEquals("Markt Am Hafen", content.timeSlotOverview.market?.marketName)
        assertEquals(listOf(true, false, false), content.timeSlotOverview.slotSections.map { it.isSectionOpen })

        val picked = content.timeSlotOverview.slotSections[1].content.timeSlots[2]
        viewModel.onTimeSlotSelected(picked)
        val selected = viewModel.state.value as TimeSlotViewState.Content
        assertEquals(listOf(picked.slotId), selected.timeSlotOverview.slotSections.flatMap { it.content.timeSlots }.filter { it.booked }.map { it.slotId })
        assertEquals(listOf(false, true, false), selected.timeSlotOverview.slotSections.map { it.isSectionOpen })

        viewModel.bookSelectedTimeSlot()
        // Idles and sleeps only while no effect has arrived, so once the effect is set the
        // remaining rounds do nothing; the cap is about four seconds.
        repeat(200) { if (viewModel.effects.value == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        assertEquals(ShopTimeSlotViewModel.TimeSlotEffect.TimeSlotBooked(picked.slotId), viewModel.effects.value?.peekContent())

        // A new view model has no in-memory selection, so a slot shown booked after its reload
        // means the booking reached the backend.
        val fresh = viewModel()
        fresh.reloadWithMarket(ShopPhase.SHOP)
        val reloaded = fresh.await { it is TimeSlotViewState.Content } as TimeSlotViewState.Content
        assertEquals(listOf(picked.slotId), reloaded.timeSlotOverview.slotSections.flatMap { it.content.timeSlots }.filter { it.booked }.map { it.slotId })
    }

    @Test
    fun aPickWhileLoadingIsDroppedAndAnUnknownSlotIsABookingError() {
        val viewModel = viewModel()
        viewModel.reloadWithMarket(ShopPhase.SHOP)
        val content = viewModel.await { it is TimeSlotViewState.Content } as TimeSlotViewState.Content
        val slot = content.timeSlotOverview.slotSections[0].content.timeSlots[0]

        viewModel.resetToLoading()
        viewModel.onTimeSlotSelected(slot)
        assertEquals(null, viewModel.selectedTimeSlot.value)

        viewModel.reloadWithMarket(ShopPhase.SHOP)
        viewModel.await { it is TimeSlotViewState.Content }
        // Copies a real slot but gives it an id the backend has no slot for, so the booking fails
        // with a response rather than a network error.
        viewModel.onTimeSlotSelected(slot.copy(slotId = "m-1001_PICKUP_1999-01-01T08"))
        viewModel.bookSelectedTimeSlot()
        assertTrue(viewModel.await { it is TimeSlotViewState.BookTimeSlotError } == TimeSlotViewState.BookTimeSlotError(isNetworkError = false))
    }
}
