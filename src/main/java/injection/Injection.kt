package injection

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/** The app's component for screens that look their settings up themselves. */
object Injection {
    fun component(): b_2 = KatanaApplication.component()
}
