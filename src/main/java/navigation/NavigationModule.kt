package navigation

import org.rewedigital.katana.Module

/** The module of the navigators; it grows as the features come in. */
object NavigationModule {

    @JvmStatic
    fun create(): Module = Module {
    }
}
