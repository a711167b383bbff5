package paybackinjection

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/** The payback views' and screens' component: the payback screens' module over the app's. */
fun paybackComponent(): b_2 = b_2(listOf(paybackScreensModule), listOf(KatanaApplication.component()))
