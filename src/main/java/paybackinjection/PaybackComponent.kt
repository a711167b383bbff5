package paybackinjection

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/** The payback views' component: the app's. */
fun paybackComponent(): b_2 = b_2(emptyList(), listOf(KatanaApplication.component()))
