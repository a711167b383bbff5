package katana

import app.res.KatanaApplication
import org.rewedigital.katana.Component

/**
 * Components of screens that are not MainActivity's own: each resolves through the application
 * component, whose modules hold the screens' view models and their use cases.
 */
object KatanaRootHolder {

    fun basketComponent(): Component = Component(emptyList(), listOf(KatanaApplication.component()))
}
