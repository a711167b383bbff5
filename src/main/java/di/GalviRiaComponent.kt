package di

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import viewmodel.GalviRiaViewModel

/** The market info dialogs' component: their view model over the app's component. */
fun createGalviRiaComponent(): Component = Component(
    listOf(Module { factory { GalviRiaViewModel() } }),
    listOf(KatanaApplication.component())
)
