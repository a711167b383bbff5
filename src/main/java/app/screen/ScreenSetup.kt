package app.screen

import app.navigation.main.BaseNavActivity

/** How a screen sets up the activity's frame around it when it shows. */
object ScreenSetup {

    class Setup(val action: () -> Unit)

    /**
     * A full-screen page (the image gallery): the bottom bar hidden and the drawer locked, as the
     * activity's root tab action does.
     */
    val fullScreen = Setup { BaseNavActivity.rootTabAction.invoke() }
}
