package presentation

import org.rewedigital.katana.Module

/** The module of the screens' view models; it grows as the features come in. */
object PresentationModule {

    @JvmStatic
    fun create(): Module = Module {
    }
}
