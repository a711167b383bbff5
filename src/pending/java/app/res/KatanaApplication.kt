package app.res

import android.content.Context
import android.os.Bundle
import feature.flags.FeatureFlags
import org.rewedigital.katana.Component

abstract class KatanaApplication : h7.b_2() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        h7.a_2.a(this)
    }

    companion object {
        /**
         * Reading this before it is assigned throws, so it must be set before first use.
         */
        lateinit var coreComponent: Component

        var analyticsSettings: FeatureFlags = FeatureFlags.create()

        val bundle: Bundle by lazy {
            Bundle()
        }
    }
}
