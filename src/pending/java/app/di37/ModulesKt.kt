package app.di37

import app.res.KatanaApplication
import org.rewedigital.katana.b_2
import org.rewedigital.katana.n_2
import viewmodel.GalviRiaViewModel

public fun modules(): b_2 = b_2(listOf(appModule()), listOf(KatanaApplication.component()))

private fun appModule(): n_2 = n_2 {
    // Factory binding builds a new GalviRiaViewModel on every injection.
    factory<GalviRiaViewModel>(body = {
        GalviRiaViewModel()
    })
}
