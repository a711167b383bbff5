package deliveryinfo

import android.os.Bundle
import app.res.KatanaApplication
import checkout.CheckoutHelper
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory

/**
 * The delivery info sheet's component (DeliveryInfoBottomSheetFragment), over the app's: its presenter. The sheet
 * takes no arguments of its own.
 */
@Suppress("UNUSED_PARAMETER")
fun buildModules(arguments: Bundle?): Component = Component(
    listOf(Module { factory { CheckoutHelper() } }),
    listOf(KatanaApplication.component())
)
