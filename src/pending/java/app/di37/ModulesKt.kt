package app.di37

import app.res.KatanaApplication
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import viewmodel.GalviRiaViewModel

public fun modules(): Component = Component(listOf(appModule()), listOf(KatanaApplication.component()))

private fun appModule(): Module = Module {
    // Factory binding builds a new GalviRiaViewModel on every injection.
    factory<GalviRiaViewModel>(body = {
        GalviRiaViewModel()
    })
}
