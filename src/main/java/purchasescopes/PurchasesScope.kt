package purchasescopes

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import tracking.EbonTracker
import tracking.OrdersTracking

/**
 * The purchases screen's component (PurchasesFragment): the orders' and the eBons' tracking here; the orders' view model, the
 * login guard and the push attributes through the application component.
 */
fun purchasesScope(): Component = Component(
    listOf(Module { factory { OrdersTracking() }; factory { EbonTracker() } }),
    listOf(KatanaApplication.component())
)
