package di

import app.res.KatanaApplication
import org.rewedigital.katana.b_2

/** The scope screens resolve their dependencies from: the application component. */
object ScopeProvider {
    val scope: b_2
        get() = KatanaApplication.component()
}
