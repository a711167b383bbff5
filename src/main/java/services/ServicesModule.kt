package services

import org.rewedigital.katana.Module

/** The module of the services the screens use; it grows as the features come in. */
object ServicesModule {

    @JvmStatic
    fun create(): Module = Module {
    }
}
