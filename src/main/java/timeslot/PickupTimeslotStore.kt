package timeslot

import app.res.KatanaApplication
import app.timeslot.model.TimeSlot
import profile.UserProfileStore

/** The pickup timeslot settings the checkout reads: two feature switches, fixed when the app starts. */
class PickupTimeslotStore(private val firstFlagEnabled: Boolean, private val secondFlagEnabled: Boolean) {

    fun isFirstFlagEnabled(): Boolean = firstFlagEnabled

    fun isSecondFlagEnabled(): Boolean = secondFlagEnabled

    /** The time slot the customer reserved (the shop state's), null while none is; read from the app's graph on each call. */
    fun selectedTimeslot(): TimeSlot? = KatanaApplication.component().injectNow<UserProfileStore>().getProfile()
}
