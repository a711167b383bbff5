package paybackinjection

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/** The payback views' and screens' component: the payback screens' module over the app's. */
fun paybackComponent(): Component = Component(listOf(paybackScreensModule), listOf(KatanaApplication.component()))
