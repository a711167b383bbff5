package core

import android.app.Application
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext

/**
 * Base of the app's Application: keeps the running instance and the dependency component the
 * subclass installs in its onCreate (setComponent), from which services are resolved.
 */
abstract class CoreApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    /** The installed component's context, which resolves keys; throws if setComponent has not run yet. */
    fun getComponent(): ComponentContext = installedComponent().context()

    companion object {
        @Volatile
        private var instance: CoreApplication? = null

        @Volatile
        private var component: Component? = null

        @JvmStatic
        fun getInstance(): CoreApplication =
            instance ?: throw IllegalStateException("CoreApplication.onCreate has not run")

        @JvmStatic
        fun setComponent(component: Component) {
            this.component = component
        }

        /** The installed component itself, for the components that depend on it (KatanaApplication.component()). */
        internal fun installedComponent(): Component =
            component ?: throw IllegalStateException("No component installed: call setComponent first")
    }
}
