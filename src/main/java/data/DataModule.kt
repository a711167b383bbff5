package data

import org.rewedigital.katana.Module

/** The module of the data layer: repositories and their sources; it grows as the features come in. */
object DataModule {

    @JvmStatic
    fun create(): Module = Module {
    }
}
