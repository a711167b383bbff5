package app.di.bundle

import android.os.Bundle
import registry.DefinitionRegistry
import app.discovery.navigation.DiscoveryNavigator
import de.mineto.app.navigation.discovery.model.ParcelableHazard
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2

/**
 * Each call builds a separate module tied to the given bundle. The lambda below keeps a reference
 * to that bundle, not a copy of its contents.
 */
internal fun createHazardModule(bundle: Bundle) = n_2 {
    declareHazardValue(bundle)
}

// Registers a factory that reads the hazard from the bundle under its key.
private fun o_2.declareHazardValue(bundle: Bundle) {
    DefinitionRegistry.declare(
        this,
        ParcelableHazard::class.java,
        "PRODUCT_HAZARDS_VALUE_KEY",
        false,
        f_2.a_2.FACTORY,
        g_2 {
            with(DiscoveryNavigator) { bundle.getHazards() }
        }
    )
}
