package timeslot

/** The pickup timeslot settings the checkout reads: two feature switches, fixed when the app starts. */
class PickupTimeslotStore(private val firstFlagEnabled: Boolean, private val secondFlagEnabled: Boolean) {

    fun isFirstFlagEnabled(): Boolean = firstFlagEnabled

    fun isSecondFlagEnabled(): Boolean = secondFlagEnabled
}
