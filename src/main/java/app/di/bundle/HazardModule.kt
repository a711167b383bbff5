/*
 * Builds a Katana module with one ParcelableHazard binding that reads from the given Bundle.
 * createHazardModule delegates to declareHazardValue, which registers the binding through
 * DefinitionRegistry with the class, a string name, false and the FACTORY kind.
 */
package app.di.bundle

import android.os.Bundle
import registry.DefinitionRegistry
import app.discovery.navigation.DiscoveryNavigator
import de.mineto.app.navigation.discovery.model.ParcelableHazard
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext

internal fun createHazardModule(bundle: Bundle) = Module {
    declareHazardValue(bundle)
}

// Registers a factory that reads the hazard from the bundle under its key.
private fun ModuleBindingContext.declareHazardValue(bundle: Bundle) {
    DefinitionRegistry.declare(
        this,
        ParcelableHazard::class.java,
        "PRODUCT_HAZARDS_VALUE_KEY",
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory {
            // The bundle is captured by the lambda and read inside it, not at module creation.
            // getHazards is an extension from DiscoveryNavigator, brought into scope by with.
            with(DiscoveryNavigator) { bundle.getHazards() }
        }
    )
}
