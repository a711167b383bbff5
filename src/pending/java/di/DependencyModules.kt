package di

import address.data.AddressRepository
import address.lookup.AddressSearch
import address.mapping.AddressListMapper
import app.usecase2.RemoveByName
import checkout.address.actions.CheckoutAddressesViewModel
import declarations.Declarations
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import scope.ModuleScope as ProviderScope
import tracking.AnalyticsInjector
import qualifier.QualifierFactory as ViewModelKeys

object DependencyModules {
    /**
     * Main bindings plus the analytics component form the returned module.
     */
    fun createModules(): b_2 {
        val mainModule = createMainModule()
        val analyticsModule = AnalyticsInjector.component()
        return b_2(listOf(mainModule), listOf(analyticsModule))
    }

    private fun createMainModule(): n_2 {
        return n_2 { defineBindings() }
    }

    private fun o_2.defineBindings() {
        // Every binding here uses the factory type, so each lookup runs its provider again.
        val factoryType = f_2.a_2.FACTORY
        // AddressListMapper must be bound here because provideRepository resolves it.
        Declarations.declare(this, AddressListMapper::class.java, null, false, factoryType, g_2 { provideLegalHelper() })
        Declarations.declare(this, AddressSearch::class.java, null, false, factoryType, g_2 { provideRepository() })
        Declarations.declare(this, RemoveByName::class.java, null, false, factoryType, g_2 { provideCoordinator() })
        // The view model binding is registered under a name derived from its class
        Declarations.declare(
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
            ioDispatcher = context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
            remote = context().f(m_2.b(AddressRepository::class.java, null), true).a() as AddressRepository,
            mapper = context().f(m_2.b(AddressListMapper::class.java, null), true).a() as AddressListMapper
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
            ioDispatcher = context().f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
            repository = context().f(m_2.b(address.domain.AddressRepository::class.java, null), true).a() as address.domain.AddressRepository
        )
    }

    /**
     * Depends on the AddressSearch and RemoveByName bindings declared above, both resolved without
     * a name.
     */
    private fun ProviderScope.provideViewModel(): CheckoutAddressesViewModel {
        return CheckoutAddressesViewModel(
            addressSearch = context().f(m_2.b(AddressSearch::class.java, null), true).a() as AddressSearch,
            coordinator = context().f(m_2.b(RemoveByName::class.java, null), true).a() as RemoveByName
        )
    }
}
