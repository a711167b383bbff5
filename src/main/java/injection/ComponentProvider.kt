package injection

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import payment.PaymentPresenter

/** The payment dialogs' component (CreditCardSecurityInfoDialogFragment), over the app's: its presenter. */
object ComponentProvider {

    fun component(): Component = Component(
        listOf(Module { factory { PaymentPresenter() } }),
        listOf(KatanaApplication.component())
    )
}
