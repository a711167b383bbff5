package redeemcodecomponent

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import redeemcodeviewmodel.RedeemCodeViewModel

/** The redeem-code screen's component: its view model over the app's component. */
fun redeemCodeComponent(): Component =
    Component(listOf(Module { viewModel { RedeemCodeViewModel() } }), listOf(KatanaApplication.component()))
