package onescandi

import app.di31.createModules
import app.res.KatanaApplication
import app.tracking.solrinix.SolriNixTracker
import onescanfeature.SolriNixFeatureToggle
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/** The loyalty card screens' component: the card's feature toggle and tracking over the card's modules (its view model). */
fun solriNixComponent(): Component = Component(
    listOf(
        Module {
            factory { SolriNixFeatureToggle(get()) }
            factory { SolriNixTracker() }
        }
    ),
    listOf(createModules(), KatanaApplication.component())
)
