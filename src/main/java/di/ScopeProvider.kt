package di

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/** The scope screens resolve their dependencies from: the application component. */
object ScopeProvider {
    val scope: Component
        get() = KatanaApplication.component()
}
