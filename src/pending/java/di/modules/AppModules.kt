/*
 * Tells the Katana dependency container how to build the invoice-address view model and the use
 * cases, mappers and tracking it depends on. coreModule wraps registerDefinitions in a Module, and
 * appModule joins that module with page() into a Component that also takes two other components.
 * Each declaration pairs a type with a DefinitionFactory lambda. The lambda pulls any arguments
 * from the container by Key and passes them to a private provide function that calls the
 * constructor. Only Bootstrap is a singleton; every other type is a factory, so each resolve
 * builds a new object.
 */
package di.modules

import addressdata.AddressRepository
import address2.AddressErrorMapper
import address2.SalutationMapper
import android.content.res.Resources
import app.basket.tracking.InvoiceAddressTracking
import app.checkout.CheckoutAvailabilityChecker
import app.checkout.CheckoutRefresher
import app.prirono.ResetRunner
import app.modules2.buildComponent
import app.page.page
import app.res.KatanaApplication
import app.shop.address.ShopCustomerAddressService
import app.sync2.SyncService
import app.usecase2.CheckNewAddressFlowUseCase
import app.usecase2.ClearAll
import app.usecase2.CountAll
import app.usecase2.FindMatch
import app.usecase2.LoadAddressesUseCase
import app.usecase2.LoadDefaultPreferencesUseCase
import app.usecase2.RemoveByName
import app.usecase2.SaveAddressUseCase
import app.usecase2.SaveItem
import basket.BasketStateProvider
import bootstrap.Bootstrap
import invoiceaddress.InvoiceAddressViewModel
import kotlinx.coroutines.CoroutineDispatcher
import registry.DefinitionRegistry
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import remoteconfig.RemoteConfigProvider
import qualifier.QualifierFactory as ViewModelKeys

object AppModules {

    /**
     * Builds a new Component on each call, so the Bootstrap singleton is shared only within that
     * one Component. The first list holds the modules page() and coreModule(); the second holds
     * the components from buildComponent() and KatanaApplication.component(). Keys that
     * registerDefinitions resolves but does not declare must be found through one of these, such
     * as the "IO_DISPATCHER" dispatcher, AddressRepository, CountAll and ResetRunner.
     */
    fun appModule(): Component {
        return Component(
            listOf(page(), coreModule()),
            listOf(buildComponent(), KatanaApplication.component())
        )
    }

    /**
     * Returns a fresh Module each time it is called, with registerDefinitions run as its binding
     * block.
     */
    fun coreModule(): Module {
        return Module { registerDefinitions() }
    }

    /**
     * Each declare call passes the type, a third argument (null except for the view model), false,
     * the kind and the factory. The resolve calls sit inside the factory lambdas, so they run when
     * the lambda runs and not when the module is built.
     */
    private fun ModuleBindingContext.registerDefinitions() {
        // SINGLETON kind: the Bootstrap from provideSingletonService is built at most once per
        // Component and then reused.
        DefinitionRegistry.declare(this, Bootstrap::class.java, null, false, Declaration.Kind.SINGLETON,
            DefinitionFactory { provideSingletonService() })
        // Needs a Resources bound under the name "APP_RESOURCES"; a binding without that name does
        // not match this Key.
        DefinitionRegistry.declare(this, SalutationMapper::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideResourcesHelper(
                    context().resolve(Key.of(Resources::class.java, "APP_RESOURCES"), true).value as Resources
                )
            })
        // Takes no dependencies; as a factory, each resolve gets a new mapper, including the one
        // handed to the view model.
        DefinitionRegistry.declare(this, AddressErrorMapper::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory { provideFactoryService() })
        // This and the next five declarations share one pattern: they resolve the dispatcher named
        // "IO_DISPATCHER" and the unnamed AddressRepository, cast them and pass them on in that
        // order. The `as` cast throws at runtime if a key is bound to an object of another type.
        DefinitionRegistry.declare(this, SaveItem::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideSettingsRepository(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
                )
            })
        DefinitionRegistry.declare(this, ClearAll::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideDataSourceWithSerializer(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
                )
            })
        DefinitionRegistry.declare(this, SaveAddressUseCase::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideSessionScopedDataSource(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
                )
            })
        DefinitionRegistry.declare(this, RemoveByName::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideConsentDataSource(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
                )
            })
        DefinitionRegistry.declare(this, LoadAddressesUseCase::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideDataSourceTwo(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
                )
            })
        DefinitionRegistry.declare(this, FindMatch::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideDataSourceThree(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
                )
            })
        // Besides the IO dispatcher, it resolves UserProfileStore and ShopCustomerAddressService,
        // in the order provideAnalyticsRepository takes them.
        DefinitionRegistry.declare(this, CheckoutRefresher::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideAnalyticsRepository(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
                    context().resolve(Key.of(ShopCustomerAddressService::class.java, null), true).value as ShopCustomerAddressService
                )
            })
        // Resolves the IO dispatcher, RemoteConfigProvider and SyncService.
        // LoadDefaultPreferencesUseCase below resolves the same unnamed SyncService key.
        DefinitionRegistry.declare(this, CheckNewAddressFlowUseCase::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideUsageRepository(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(RemoteConfigProvider::class.java, null), true).value as RemoteConfigProvider,
                    context().resolve(Key.of(SyncService::class.java, null), true).value as SyncService
                )
            })
        DefinitionRegistry.declare(this, LoadDefaultPreferencesUseCase::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideTrackingRepository(
                    context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
                    context().resolve(Key.of(SyncService::class.java, null), true).value as SyncService
                )
            })
        // Needs only BasketStateProvider; no dispatcher is resolved for this factory.
        DefinitionRegistry.declare(this, InvoiceAddressTracking::class.java, null, false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                provideLocaleProvider(
                    context().resolve(Key.of(BasketStateProvider::class.java, null), true).value as BasketStateProvider
                )
            })
        // The only declaration whose third argument is not null: it gets a key built by
        // ViewModelKeys.create for InvoiceAddressViewModel. Its factory resolves eleven
        // dependencies. The eight declared above as factories (SaveItem, ClearAll,
        // LoadAddressesUseCase, FindMatch, CheckoutRefresher, AddressErrorMapper,
        // CheckNewAddressFlowUseCase and LoadDefaultPreferencesUseCase) arrive as new instances on
        // every view model build.
        DefinitionRegistry.declare(this, InvoiceAddressViewModel::class.java,
            ViewModelKeys.create(InvoiceAddressViewModel::class.java, null), false, Declaration.Kind.FACTORY,
            DefinitionFactory {
                // The resolve order must match provideViewModel's parameter order, because the
                // values are passed positionally. CountAll, CheckoutAvailabilityChecker and
                // ResetRunner are not declared in this module.
                provideViewModel(
                    context().resolve(Key.of(CountAll::class.java, null), true).value as CountAll,
                    context().resolve(Key.of(SaveItem::class.java, null), true).value as SaveItem,
                    context().resolve(Key.of(ClearAll::class.java, null), true).value as ClearAll,
                    context().resolve(Key.of(LoadAddressesUseCase::class.java, null), true).value as LoadAddressesUseCase,
                    context().resolve(Key.of(FindMatch::class.java, null), true).value as FindMatch,
                    context().resolve(Key.of(CheckoutAvailabilityChecker::class.java, null), true).value as CheckoutAvailabilityChecker,
                    context().resolve(Key.of(CheckoutRefresher::class.java, null), true).value as CheckoutRefresher,
                    context().resolve(Key.of(ResetRunner::class.java, null), true).value as ResetRunner,
                    context().resolve(Key.of(AddressErrorMapper::class.java, null), true).value as AddressErrorMapper,
                    context().resolve(Key.of(CheckNewAddressFlowUseCase::class.java, null), true).value as CheckNewAddressFlowUseCase,
                    context().resolve(Key.of(LoadDefaultPreferencesUseCase::class.java, null), true).value as LoadDefaultPreferencesUseCase
                )
            })
    }

    /**
     * Needs no arguments; because of the SINGLETON kind it runs at most once per Component.
     */
    private fun provideSingletonService(): Bootstrap {
        return Bootstrap()
    }

    /**
     * Receives the Resources resolved under "APP_RESOURCES" and wraps it in a new
     * SalutationMapper.
     */
    private fun provideResourcesHelper(appResources: Resources): SalutationMapper {
        return SalutationMapper(appResources)
    }

    /**
     * Passes the dispatcher, remote config provider and sync service to the constructor in the
     * order received.
     */
    private fun provideUsageRepository(ioDispatcher: CoroutineDispatcher, remoteConfigProvider: RemoteConfigProvider, syncService: SyncService): CheckNewAddressFlowUseCase {
        return CheckNewAddressFlowUseCase(ioDispatcher, remoteConfigProvider, syncService)
    }

    /**
     * Passes the IO dispatcher and SyncService straight to the constructor.
     */
    private fun provideTrackingRepository(ioDispatcher: CoroutineDispatcher, syncService: SyncService): LoadDefaultPreferencesUseCase {
        return LoadDefaultPreferencesUseCase(ioDispatcher, syncService)
    }

    /**
     * Wraps the resolved BasketStateProvider in a new InvoiceAddressTracking.
     */
    private fun provideLocaleProvider(basketStateProvider: BasketStateProvider): InvoiceAddressTracking {
        return InvoiceAddressTracking(basketStateProvider)
    }

    /**
     * Builds the view model from its eleven dependencies and calls initialize() on it before
     * returning. Every InvoiceAddressViewModel the container hands out has therefore already run
     * initialize() once; building one directly with its constructor skips that call.
     */
    private fun provideViewModel(countAll: CountAll, saveItem: SaveItem, clearAll: ClearAll, loadAddresses: LoadAddressesUseCase, findMatch: FindMatch, checkoutAvailabilityChecker: CheckoutAvailabilityChecker, checkoutRefresher: CheckoutRefresher, resetRunner: ResetRunner, addressErrorMapper: AddressErrorMapper, checkNewAddressFlowUseCase: CheckNewAddressFlowUseCase, loadDefaultPreferencesUseCase: LoadDefaultPreferencesUseCase): InvoiceAddressViewModel {
        return InvoiceAddressViewModel(countAll, saveItem, clearAll, loadAddresses, findMatch, checkoutAvailabilityChecker, checkoutRefresher, resetRunner, addressErrorMapper, checkNewAddressFlowUseCase, loadDefaultPreferencesUseCase).also { it.initialize() }
    }

    /**
     * Has no dependencies, so each factory resolve yields a new AddressErrorMapper.
     */
    private fun provideFactoryService(): AddressErrorMapper {
        return AddressErrorMapper()
    }

    /**
     * This provider and the other five taking a dispatcher and an AddressRepository do no work
     * besides calling the constructor with those two arguments in that order.
     */
    private fun provideSettingsRepository(ioDispatcher: CoroutineDispatcher, addressRepository: AddressRepository): SaveItem {
        return SaveItem(ioDispatcher, addressRepository)
    }

    private fun provideDataSourceTwo(ioDispatcher: CoroutineDispatcher, addressRepository: AddressRepository): LoadAddressesUseCase {
        return LoadAddressesUseCase(ioDispatcher, addressRepository)
    }

    /**
     * Argument order (dispatcher, profile store, address service) mirrors the CheckoutRefresher
     * constructor call.
     */
    private fun provideAnalyticsRepository(ioDispatcher: CoroutineDispatcher, userProfileStore: UserProfileStore, shopCustomerAddressService: ShopCustomerAddressService): CheckoutRefresher {
        return CheckoutRefresher(ioDispatcher, userProfileStore, shopCustomerAddressService)
    }

    private fun provideDataSourceThree(ioDispatcher: CoroutineDispatcher, addressRepository: AddressRepository): FindMatch {
        return FindMatch(ioDispatcher, addressRepository)
    }

    /**
     * Reached only through the SaveAddressUseCase declaration; its factory resolves the dispatcher
     * and repository first.
     */
    private fun provideSessionScopedDataSource(ioDispatcher: CoroutineDispatcher, addressRepository: AddressRepository): SaveAddressUseCase {
        return SaveAddressUseCase(ioDispatcher, addressRepository)
    }

    private fun provideDataSourceWithSerializer(ioDispatcher: CoroutineDispatcher, addressRepository: AddressRepository): ClearAll {
        return ClearAll(ioDispatcher, addressRepository)
    }

    /**
     * Reached only through the RemoveByName declaration, with the same dispatcher and repository
     * keys as the other address use cases.
     */
    private fun provideConsentDataSource(ioDispatcher: CoroutineDispatcher, addressRepository: AddressRepository): RemoveByName {
        return RemoveByName(ioDispatcher, addressRepository)
    }

}
