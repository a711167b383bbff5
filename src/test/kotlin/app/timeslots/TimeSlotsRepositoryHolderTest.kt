/*
 * Builds the holder directly from the app component's IO dispatcher, API client and session after
 * setting a pickup address and sending a user login. It then checks the fee steps the holder loads
 * from the backend. Each resolve builds a fresh component, and the dispatcher binding is looked up
 * by its name.
 */
package app.timeslots

import api.ApiClient2
import app.address.text.Price
import app.di.allModules
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.session.SessionApi
import app.timeslot.model.TimeSlotFeeInfo
import backend.ShopBackend
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner
import profile.UserProfileStore
import viewmodel.BonusViewModel

/** The delivery fee steps for the basket's value (the time slot info), the basket and slots taken from the app's component, at the backend. */
@RunWith(RobolectricTestRunner::class)
class TimeSlotsRepositoryHolderTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * name selects a named binding; null asks for the unnamed one.
     */
    private fun <T> resolve(type: Class<T>, name: String? = null): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, name, null, null), false, null).value)

    @Test
    fun theFeeStepsFromTheBasketsValueOnAreSortedByBasketValue() = runBlocking {
        val shopState = resolve(UserProfileStore::class.java)
        (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
        shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)
        val holder = TimeSlotsRepositoryHolder(resolve(CoroutineDispatcher::class.java, "IO_DISPATCHER"), resolve(ApiClient2::class.java), resolve(SessionApi::class.java))

        // A Failure here ends the test with a ClassCastException rather than an assertion message.
        val steps = (holder.loadSortedTimeSlots() as TransferResult.Success).data

        // The seeded basket holds 4,37 € of goods: no step reached yet, so every step is listed.
        assertEquals(
            listOf(5000 to 590, 8000 to 390, 12000 to 0).map { (value, fee) -> TimeSlotFeeInfo(Price.fromCents(value), Price.fromCents(fee)) },
            steps,
        )
    }
}
