package injection

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/** The app's component for screens that look their settings up themselves. */
object Injection {
    fun component(): Component = KatanaApplication.component()
}
