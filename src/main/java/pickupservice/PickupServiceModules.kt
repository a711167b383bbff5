package pickupservice

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import pickuppresenter.PickupServicePresenter

/** The pickup service fee dialog's component (PickupServiceFeeDialogFragment), over the app's: its screen tracking. */
fun pickupServiceModules(): Component = Component(
    listOf(
        Module {
            factory { PickupServicePresenter() }
        }
    ),
    listOf(KatanaApplication.component())
)
