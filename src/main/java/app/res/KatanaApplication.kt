/*
 * Base application that enables MultiDex and keeps process-wide state in its companion object: a
 * core component assigned later, replaceable analytics feature flags, one shared bundle and access
 * to the installed core component.
 */
package app.res

import android.content.Context
import android.os.Bundle
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import core.CoreApplication
import feature.flags.FeatureFlags
import org.rewedigital.katana.Component

abstract class KatanaApplication : MultiDexApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs MultiDex right after the base context is attached, so classes in secondary dex
        // files can load before onCreate runs.
        MultiDex.install(this)
    }

    companion object {
        /**
         * Reading this before anything assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var coreComponent: Component

        var analyticsSettings: FeatureFlags = FeatureFlags.default()

        /**
         * Created on first access, then the same instance is returned to every caller.
         */
        val bundle: Bundle by lazy {
            Bundle()
        }

        /** The application's component, which the features' components depend on. */
        @JvmStatic
        fun component(): Component = CoreApplication.installedComponent()
    }
}
