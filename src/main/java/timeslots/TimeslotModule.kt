package timeslots

import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.singleton
import timeslot.PickupTimeslotStore

/** The timeslot module: the one PickupTimeslotStore the Application made. */
object TimeslotModule {

    @JvmStatic
    fun create(store: PickupTimeslotStore): Module = Module {
        singleton { store }
    }
}
