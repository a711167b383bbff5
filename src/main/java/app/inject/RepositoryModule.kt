/*
 * Registers Katana factory bindings that build the address data stack. These cover the mappers, an
 * AddressApi made by a named ApiServiceFactory, the data-layer AddressRepository, and a
 * RemoteAdapter bound under the domain repository contract. Each binding is a factory, so every
 * get builds a new instance. Dependencies are resolved through the scope passed to each create
 * function only when requested, so the order of registration does not matter.
 */
package app.inject

import app.address.data.AddressRepository
import app.address.data.AddressApi
import viewmodel.BonusViewModel
import connectivity.ConnectivityProvider
import scope.ModuleScope
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import app.mapper.AddressMapper
import app.mapper.AddressTypeMapper
import app.mapper.CustomerTypeMapper
import app.mapper.SalutationMapper
import app.network.ApiServiceFactory
import app.address.domain.AddressRepository as AddressRepositoryContract
import app.remote2.RemoteAdapter
import app.net.QueryParser
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext

object RepositoryModule {

    fun createModule() = Module {
        registerDefinitions(this)
    }

    /**
     * Inside with(module) the factory calls bind on the context. The this of each lambda is the
     * scope later used for the get lookups.
     */
    private fun registerDefinitions(module: ModuleBindingContext) = with(module) {

        factory<AddressMapper> { createAddressMapper(this) }
        factory<AddressTypeMapper> { createAddressTypeMapper(this) }
        factory<CustomerTypeMapper> { createCustomerTypeMapper(this) }
        factory<SalutationMapper> { createSalutationMapper(this) }

        factory<AddressApi> { createRemoteSourceProvider(this) }
        factory<AddressRepository> { createRepositoryImpl(this) }
        // The domain contract resolves to a RemoteAdapter wrapping a fresh data-layer repository.
        // The import alias keeps the two AddressRepository names apart.
        factory<AddressRepositoryContract> { createInteractor(this) }
    }

    /**
     * Pulls the three other mapper bindings, each built anew for this mapper.
     */
    private fun createAddressMapper(factory: ModuleScope)
            = AddressMapper(
        factory.get<SalutationMapper>(),
        factory.get<AddressTypeMapper>(),
        factory.get<CustomerTypeMapper>()
    )

    private fun createAddressTypeMapper(factory: ModuleScope): AddressTypeMapper {
        return AddressTypeMapper()
    }

    private fun createCustomerTypeMapper(factory: ModuleScope) = CustomerTypeMapper()

    private fun createSalutationMapper(factory: ModuleScope) = SalutationMapper()

    /**
     * Only the ApiServiceFactory registered under the name GW_REMOTE_SOURCE_PROVIDER matches this
     * lookup. Its create call then produces the AddressApi implementation.
     */
    private fun createRemoteSourceProvider(factory: ModuleScope): AddressApi {
        return factory.get<ApiServiceFactory>(name = "GW_REMOTE_SOURCE_PROVIDER")
            .create(AddressApi::class.java)
    }

    /**
     * Argument order must match the AddressRepository constructor: api, bonus view model,
     * connectivity, mapper, query parser.
     */
    private fun createRepositoryImpl(factory: ModuleScope) = AddressRepository(
        factory.get<AddressApi>(),
        factory.get<BonusViewModel>(),
        factory.get<ConnectivityProvider>(),
        factory.get<AddressMapper>(),
        factory.get<QueryParser>()
    )

    private fun createInteractor(factory: ModuleScope) = RemoteAdapter(
        factory
            .get<AddressRepository>()
    )
}
