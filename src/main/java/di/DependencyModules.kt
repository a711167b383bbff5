package di

import app.address.data.AddressRepository
import address.lookup.AddressSearch
import address.mapping.AddressListMapper
import app.usecase2.RemoveByName
import checkout.address.actions.CheckoutAddressesViewModel
import registry.DefinitionRegistry
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import scope.ModuleScope as ProviderScope
import app.analytics.AnalyticsModule
import qualifier.QualifierFactory as ViewModelKeys

object DependencyModules {
    /**
     * Main bindings plus the analytics component form the returned module.
     */
    fun createModules(): b_2 {
        val mainModule = createMainModule()
        val analyticsModule = AnalyticsModule.createComponent()
        return b_2(listOf(mainModule), listOf(analyticsModule))
    }

    private fun createMainModule(): n_2 {
        return n_2 { defineBindings() }
    }

    private fun o_2.defineBindings() {
        // Every binding here uses the factory type, so each lookup runs its provider again.
        val factoryType = f_2.a_2.FACTORY
        // AddressListMapper must be bound here because provideRepository resolves it.
        DefinitionRegistry.declare(this, AddressListMapper::class.java, null, false, factoryType, g_2 { provideLegalHelper() })
        DefinitionRegistry.declare(this, AddressSearch::class.java, null, false, factoryType, g_2 { provideRepository() })
        DefinitionRegistry.declare(this, RemoveByName::class.java, null, false, factoryType, g_2 { provideCoordinator() })
        // The view model binding is registered under a name derived from its class
        DefinitionRegistry.declare(
            this,
            CheckoutAddressesViewModel::class.java,
            ViewModelKeys.create(CheckoutAddressesViewModel::class.java, null),
            false,
            factoryType,
            g_2 { provideViewModel() }
        )
    }

    private fun ProviderScope.provideRepository(): AddressSearch {
        return AddressSearch(
            dispatcher = context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
            addressRepository = context().f(m_2.b(AddressRepository::class.java, null), true).a() as AddressRepository,
            toAddressItems = context().f(m_2.b(AddressListMapper::class.java, null), true).a() as AddressListMapper
        )
    }

    private fun ProviderScope.provideLegalHelper(): AddressListMapper {
        return AddressListMapper()
    }

    /**
     * Uses the domain AddressRepository, a different type from the data one given to
     * AddressSearch.
     */
    private fun ProviderScope.provideCoordinator(): RemoveByName {
        return RemoveByName(
            dispatcher = context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
            repository = context().f(m_2.b(repository.AddressRepository::class.java, null), true).a() as repository.AddressRepository
        )
    }

    /**
     * Depends on the AddressSearch and RemoveByName bindings declared above, both resolved without
     * a name.
     */
    private fun ProviderScope.provideViewModel(): CheckoutAddressesViewModel {
        return CheckoutAddressesViewModel(
            getAddresses = context().f(m_2.b(AddressSearch::class.java, null), true).a() as AddressSearch,
            deleteAddress = context().f(m_2.b(RemoveByName::class.java, null), true).a() as RemoveByName
        )
    }
}
