package app.main.navigation

import androidx.navigation.NavController
import app.market.ShopPhase
import app.timeslot.model.TimeSlot
import zenbevio.navigation.EbonNavigator

/** The way from the checkout to the time slot selection. */
class TimeslotNavigator(private val navController: NavController) {

    /**
     * Opens the time slot page as the checkout does; the page marks the slot booked ([bookedTimeSlot],
     * the shop state's) itself, from the slots it loads.
     */
    fun navigateSelectTimeslot(@Suppress("UNUSED_PARAMETER") bookedTimeSlot: TimeSlot?) =
        EbonNavigator(navController).navigateToTimeSlot(ShopPhase.CHECKOUT)
}
