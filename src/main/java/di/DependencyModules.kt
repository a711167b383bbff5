/*
 * Builds the dependency-injection component for the checkout address screen by combining one main
 * module with the analytics component. Each binding is a factory that calls a provide function,
 * and that function takes its constructor arguments from the scope's context by class and optional
 * name. The view model needs AddressSearch and RemoveByName, and AddressSearch in turn needs the
 * AddressListMapper binding, so removing any one of these bindings leaves the view model
 * unresolvable.
 */
package di

import app.address.data.AddressRepository
import address.lookup.AddressSearch
import address.mapping.AddressListMapper
import app.usecase2.RemoveByName
import checkout.address.actions.CheckoutAddressesViewModel
import registry.DefinitionRegistry
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import scope.ModuleScope as ProviderScope
import app.analytics.AnalyticsModule
import qualifier.QualifierFactory as ViewModelKeys

object DependencyModules {
    fun createModules(): Component {
        val mainModule = createMainModule()
        val analyticsModule = AnalyticsModule.createComponent()
        // The analytics component goes in the second list, apart from the module whose bindings
        // this component declares itself.
        return Component(listOf(mainModule), listOf(analyticsModule))
    }

    private fun createMainModule(): Module {
        return Module { defineBindings() }
    }

    private fun ModuleBindingContext.defineBindings() {
        // All four bindings use this kind and pass false. Only the view model passes a name.
        val factoryType = Declaration.Kind.FACTORY
        DefinitionRegistry.declare(this, AddressListMapper::class.java, null, false, factoryType, DefinitionFactory { provideLegalHelper() })
        DefinitionRegistry.declare(this, AddressSearch::class.java, null, false, factoryType, DefinitionFactory { provideRepository() })
        DefinitionRegistry.declare(this, RemoveByName::class.java, null, false, factoryType, DefinitionFactory { provideCoordinator() })
        // The view model binding is registered under a name derived from its class
        DefinitionRegistry.declare(
            this,
            CheckoutAddressesViewModel::class.java,
            ViewModelKeys.create(CheckoutAddressesViewModel::class.java, null),
            false,
            factoryType,
            DefinitionFactory { provideViewModel() }
        )
    }

    /**
     * The dispatcher is resolved by the name IO_DISPATCHER, which no binding in this module
     * declares. The repository and the mapper are looked up without a name.
     */
    private fun ProviderScope.provideRepository(): AddressSearch {
        return AddressSearch(
            dispatcher = context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
            addressRepository = context().resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository,
            toAddressItems = context().resolve(Key.of(AddressListMapper::class.java, null), true).value as AddressListMapper
        )
    }

    private fun ProviderScope.provideLegalHelper(): AddressListMapper {
        return AddressListMapper()
    }

    /**
     * Its repository is the repository package's AddressRepository, a different class from the one
     * AddressSearch receives, so both types need bindings.
     */
    private fun ProviderScope.provideCoordinator(): RemoveByName {
        return RemoveByName(
            dispatcher = context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
            repository = context().resolve(Key.of(repository.AddressRepository::class.java, null), true).value as repository.AddressRepository
        )
    }

    /**
     * Both dependencies are resolved with a null name, which matches the unnamed keys they are
     * declared with in defineBindings.
     */
    private fun ProviderScope.provideViewModel(): CheckoutAddressesViewModel {
        return CheckoutAddressesViewModel(
            getAddresses = context().resolve(Key.of(AddressSearch::class.java, null), true).value as AddressSearch,
            deleteAddress = context().resolve(Key.of(RemoveByName::class.java, null), true).value as RemoveByName
        )
    }
}
