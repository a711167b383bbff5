package infocomponent

import app.res.KatanaApplication
import infoviewmodel.CouponDetailsDataViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory

/** The loyalty centre's info sheet's component: its view model over the app's component. */
fun loyaltyCenterInfoComponent(): Component =
    Component(listOf(Module { factory { CouponDetailsDataViewModel() } }), listOf(KatanaApplication.component()))
