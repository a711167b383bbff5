/*
 * Builds the dependency-injection component for this package: one module with three factory
 * bindings, plus the application-wide component as a dependency. Each binding is handed to
 * DefinitionRegistry with a creation function, and that function receives a ModuleScope whenever
 * an instance is requested.
 */
package app.di46

import app.res.KatanaApplication
import app.res3.DeliveryMarketsViewModel
import deliveryselection.DeliverySelectionUseCase
import profile.UserProfileStore
import registry.DefinitionRegistry
import tracking.DockViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.ModuleBindingContext
import org.rewedigital.katana.dsl.get
import scope.ModuleScope

object AppModules {

    /**
     * The first list holds this package's modules; the second lists components this one depends
     * on, so lookups not declared here can be resolved through KatanaApplication.component().
     */
    fun createModules(): Component {
        return Component(
            listOf(createModuleDefinition()),
            listOf(KatanaApplication.component())
        )
    }

    private fun createModuleDefinition(): Module {
        return Module { declareBindings(this) }
    }

    /**
     * All three registrations follow the same pattern: the bound class, the same null and false
     * arguments, the FACTORY kind, and a creation function wrapped in DefinitionFactory.
     */
    private fun declareBindings(module: ModuleBindingContext) {
        DefinitionRegistry.declare(
            module,
            DockViewModel::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(::createService)
        )

        DefinitionRegistry.declare(
            module,
            DeliveryMarketsViewModel::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(::createOtherService)
        )

        DefinitionRegistry.declare(
            module,
            DeliverySelectionUseCase::class.java,
            null,
            false,
            Declaration.Kind.FACTORY,
            DefinitionFactory(::createSelectionUseCase)
        )
    }

    /**
     * The scope parameter is unused, but the signature must fit the DefinitionFactory wrapper this is passed to.
     * Each call builds a new instance.
     */
    private fun createService(factory: ModuleScope): DockViewModel {
        return DockViewModel()
    }

    private fun createOtherService(factory: ModuleScope): DeliveryMarketsViewModel {
        return DeliveryMarketsViewModel()
    }

    /**
     * UserProfileStore is not declared in this module; it is looked up through the passed scope
     * each time an instance is built.
     */
    private fun createSelectionUseCase(factory: ModuleScope): DeliverySelectionUseCase {
        return DeliverySelectionUseCase(factory.get<UserProfileStore>())
    }
}
