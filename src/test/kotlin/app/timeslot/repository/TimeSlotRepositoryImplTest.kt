/*
 * Checks the time slot overview the API client returns for the pickup market after the profile
 * store's address is set to it and a user login event is sent. Every resolve builds a new
 * component, so the store, session and client come from separate components.
 */
package app.timeslot.repository

import api.ApiClient2
import app.di.allModules
import app.dispatchers.TransferResult
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.timeslot.model.TimeSlotOverview
import backend.ShopBackend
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
import timeslot.LocalMarketOffersInfo
import viewmodel.BonusViewModel

/** The time slot overview of the selected pickup market, from the app's component, at the backend. */
@RunWith(RobolectricTestRunner::class)
class TimeSlotRepositoryImplTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private fun <T> resolve(type: Class<T>): T = type.cast(ComponentContext.resolve(allModules().context(), Key.of(type, null, null, null), false, null).value)

    @Test
    fun thePickupMarketsOverviewHasItsOpenSlotsByDay() = runBlocking {
        val shopState = resolve(UserProfileStore::class.java)
        (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
        shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
        resolve(BonusViewModel::class.java).onEvent(AuthState.LoginLaunch.BY_USER)

        // The market id is passed to the request as well as being set on the profile.
        val overview = (resolve(ApiClient2::class.java).getTimeSlotOverview("m-1001") as TransferResult.Success).data as TimeSlotOverview

        assertEquals(LocalMarketOffersInfo("Markt Am Hafen", "Hafenstraße 12", "50667 Köln"), overview.selectedMarket)
        // Expects three day sections, each with six slots not booked; booked slots are left out of
        // the count.
        assertEquals(listOf(6, 6, 6), overview.timeSlotSections.map { section -> section.timeSlots.count { !it.booked } })
    }
}
