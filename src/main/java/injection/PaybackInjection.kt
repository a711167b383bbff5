/*
 * A lazily created single instance that holds one lazily built component. component() returns a
 * context of that same component, so every caller shares one component.
 */
package injection

import actions.PaybackPointsInfoActions
import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory

/** The payback screens' component over the app's: the points info screen's actions. */
class PaybackInjection private constructor() {

    /**
     * Built on the first component() call, so the application component must already exist by
     * then.
     */
    private val paybackComponent: Component by lazy {
        Component(listOf(Module { factory { PaybackPointsInfoActions() } }), listOf(KatanaApplication.component()))
    }

    fun component(): ComponentContext = paybackComponent.context()

    companion object {
        // by lazy is synchronized by default, so concurrent first calls still create only one
        // PaybackInjection.
        private val instance by lazy { PaybackInjection() }

        fun instance(): PaybackInjection = instance
    }
}
