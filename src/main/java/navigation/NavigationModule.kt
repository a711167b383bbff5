package navigation

import app.drawer.DrawerMenuBinder
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory

/** The module of the navigators; it grows as the features come in. */
object NavigationModule {

    @JvmStatic
    fun create(): Module = Module {
        // The side drawer's menus and header (MainActivity binds them on every sign-in state).
        factory { DrawerMenuBinder() }
    }
}
