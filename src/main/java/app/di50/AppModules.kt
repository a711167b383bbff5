/*
 * Declares a Katana module that builds the checkout screen's object graph and its voucher helpers.
 * checkoutModule wraps registerDefinitions, which registers one factory lambda per type, and each
 * lambda calls a private create function that resolves that type's constructor arguments from the
 * module scope when the lambda runs. Every declaration uses the FACTORY kind, so each request
 * builds a fresh instance along with fresh instances of any factory-bound dependencies from this
 * module. Several inputs, such as UserProfileStore, SessionApi, VoucherRepository and
 * DeliveryAddressCheckout, are not declared here, so they must be resolvable from whatever context
 * this module is combined with.
 */
package app.di50

import repository.AddressRepository
import app.basket3.BasketSlotLoader
import app.checkout.mapper.FulfillmentMapper
import app.checkout.mapper.GetLastSelectedPayment
import app.checkout.mapper.ItemListMapper
import app.checkout.mapper.PaymentStateMapper
import app.checkout.mapper.PromoStateLoader
import app.checkout.mapper.ServiceInfoMapper
import app.checkout.mapper.ShippingInfoMapper
import app.checkout.mapper.ShopTitleResolver
import app.checkout.mapper.InstructionsMapper
import app.checkout.mapper.SummaryMapper
import app.checkout.mapper.TimeSlotMapper
import app.checkout.state.CheckoutSectionsBuilder
import app.checkout.state.SyncListener
import app.checkout6.CheckoutRefresher
import app.checkout6.CheckoutResolver
import app.checkout6.DeliveryAddressCheckout
import app.session.SessionApi
import app.shop.address.ShopCustomerAddressService
import app.voucher2.ApplyVoucherUseCase
import app.voucher2.VoucherCheckUseCase
import app.voucher2.VoucherFetcher
import app.voucher2.VoucherLoader
import benefits.EmployeeBenefitsRepository
import environment.EnvironmentUrls
import profile.UserProfileStore
import scope.ModuleScope
import registry.DefinitionRegistry
import vouchers.VoucherRepository
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import kotlinx.coroutines.Dispatchers

object AppModules {
    /** Katana module holding the checkout and voucher factories. */
    fun checkoutModule(): Module {
        // Registration runs inside the Module builder lambda with the binding context as receiver,
        // so nothing is constructed until a type is requested.
        return Module { registerDefinitions(this) }
    }

    /**
     * Top of the graph: one CheckoutRefresher request runs every one of the 19 factories
     * registered below exactly once, because none of them is requested by two different parents in
     * this module.
     */
    private fun createCheckoutRefresher(scope: ModuleScope): CheckoutRefresher {
        // Each argument uses the same pattern: resolve by class key, take .value, and cast, so a
        // binding of the wrong type fails here with a ClassCastException, not at registration.
        return CheckoutRefresher(
            Dispatchers.IO,
            scope.context.resolve(Key.of(ShopCustomerAddressService::class.java, null), true).value as ShopCustomerAddressService,
            scope.context.resolve(Key.of(VoucherLoader::class.java, null), true).value as VoucherLoader,
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
            scope.context.resolve(Key.of(CheckoutResolver::class.java, null), true).value as CheckoutResolver
        )
    }

    /**
     * Resolving SyncListener yields a CheckoutSectionsBuilder, so callers asking for the listener
     * type get the builder without knowing its concrete class.
     */
    private fun createSyncListener(scope: ModuleScope): SyncListener {
        // Twelve dependencies are resolved here, eleven of them factories from this module, and
        // PaymentStateMapper pulls in GetLastSelectedPayment too, so one SyncListener request
        // creates thirteen objects from this module.
        return CheckoutSectionsBuilder(
            Dispatchers.IO,
            scope.context.resolve(Key.of(BasketSlotLoader::class.java, null), true).value as BasketSlotLoader,
            scope.context.resolve(Key.of(FulfillmentMapper::class.java, null), true).value as FulfillmentMapper,
            scope.context.resolve(Key.of(PromoStateLoader::class.java, null), true).value as PromoStateLoader,
            scope.context.resolve(Key.of(InstructionsMapper::class.java, null), true).value as InstructionsMapper,
            scope.context.resolve(Key.of(ShopTitleResolver::class.java, null), true).value as ShopTitleResolver,
            scope.context.resolve(Key.of(ShippingInfoMapper::class.java, null), true).value as ShippingInfoMapper,
            scope.context.resolve(Key.of(PaymentStateMapper::class.java, null), true).value as PaymentStateMapper,
            scope.context.resolve(Key.of(ItemListMapper::class.java, null), true).value as ItemListMapper,
            scope.context.resolve(Key.of(SummaryMapper::class.java, null), true).value as SummaryMapper,
            scope.context.resolve(Key.of(ServiceInfoMapper::class.java, null), true).value as ServiceInfoMapper,
            scope.context.resolve(Key.of(TimeSlotMapper::class.java, null), true).value as TimeSlotMapper,
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    /**
     * Needs SyncListener, so creating a resolver also runs createSyncListener and its whole mapper
     * subtree.
     */
    private fun createCheckoutResolver(scope: ModuleScope): CheckoutResolver {
        return CheckoutResolver(
            Dispatchers.IO,
            scope.context.resolve(Key.of(SyncListener::class.java, null), true).value as SyncListener,
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
            scope.context.resolve(Key.of(DeliveryAddressCheckout::class.java, null), true).value as DeliveryAddressCheckout
        )
    }

    /**
     * VoucherLoader joins the two voucher paths: applying goes through ApplyVoucherUseCase and
     * fetching goes through VoucherFetcher.
     */
    private fun createVoucherLoader(scope: ModuleScope): VoucherLoader {
        return VoucherLoader(
            Dispatchers.IO,
            scope.context.resolve(Key.of(ApplyVoucherUseCase::class.java, null), true).value as ApplyVoucherUseCase,
            scope.context.resolve(Key.of(VoucherFetcher::class.java, null), true).value as VoucherFetcher
        )
    }

    /**
     * Reads vouchers through VoucherRepository and user data through UserProfileStore, neither of
     * which is declared in this module.
     */
    private fun createVoucherFetcher(scope: ModuleScope): VoucherFetcher {
        return VoucherFetcher(
            Dispatchers.IO,
            scope.context.resolve(Key.of(VoucherRepository::class.java, null), true).value as VoucherRepository,
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    /**
     * The benefits repository is looked up under the EmployeeBenefitsRepository key but cast to a
     * concrete class, so whatever is bound under that key must be an instance of that class or
     * this call throws.
     */
    private fun createApplyVoucherUseCase(scope: ModuleScope): ApplyVoucherUseCase {
        return ApplyVoucherUseCase(
            Dispatchers.IO,
            scope.context.resolve(Key.of(EmployeeBenefitsRepository::class.java, null), true).value as renlefen.repository.RenleFenRepositoryImpl,
            scope.context.resolve(Key.of(VoucherCheckUseCase::class.java, null), true).value as VoucherCheckUseCase
        )
    }

    /**
     * Uses the same VoucherRepository key as VoucherFetcher, so whether both get one shared
     * repository instance depends on how that key is bound, not on this module.
     */
    private fun createVoucherCheckUseCase(scope: ModuleScope): VoucherCheckUseCase {
        return VoucherCheckUseCase(
            Dispatchers.IO,
            scope.context.resolve(Key.of(VoucherRepository::class.java, null), true).value as VoucherRepository,
            scope.context.resolve(Key.of(EmployeeBenefitsRepository::class.java, null), true).value as EmployeeBenefitsRepository,
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    /**
     * The only factory here that reads AddressRepository, alongside the user profile.
     */
    private fun createShopTitleResolver(scope: ModuleScope): ShopTitleResolver {
        return ShopTitleResolver(
            Dispatchers.IO,
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
            scope.context.resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
        )
    }

    /**
     * Takes no constructor arguments, so the scope parameter is unused and only keeps the
     * signature uniform with the other creators.
     */
    private fun createInstructionsMapper(scope: ModuleScope): InstructionsMapper {
        return InstructionsMapper()
    }

    /**
     * Like most mappers here, it depends only on UserProfileStore.
     */
    private fun createShippingInfoMapper(scope: ModuleScope): ShippingInfoMapper {
        return ShippingInfoMapper(
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    private fun createSummaryMapper(scope: ModuleScope): SummaryMapper {
        return SummaryMapper(
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    /**
     * The only mapper with a dependency declared in this same module, GetLastSelectedPayment, so
     * creating it also runs createGetLastSelectedPayment.
     */
    private fun createPaymentStateMapper(scope: ModuleScope): PaymentStateMapper {
        return PaymentStateMapper(
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
            scope.context.resolve(Key.of(GetLastSelectedPayment::class.java, null), true).value as GetLastSelectedPayment
        )
    }

    /**
     * No dependencies, so each call only allocates a new mapper.
     */
    private fun createItemListMapper(scope: ModuleScope): ItemListMapper {
        return ItemListMapper()
    }

    /**
     * Combines EnvironmentUrls with the user profile, and EnvironmentUrls is resolved nowhere else
     * in this module.
     */
    private fun createServiceInfoMapper(scope: ModuleScope): ServiceInfoMapper {
        return ServiceInfoMapper(
            scope.context.resolve(Key.of(EnvironmentUrls::class.java, null), true).value as EnvironmentUrls,
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    /**
     * Built without arguments, so each SyncListener gets its own PromoStateLoader with no shared
     * inputs.
     */
    private fun createPromoStateLoader(scope: ModuleScope): PromoStateLoader {
        return PromoStateLoader()
    }

    private fun createTimeSlotMapper(scope: ModuleScope): TimeSlotMapper {
        return TimeSlotMapper(
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    private fun createFulfillmentMapper(scope: ModuleScope): FulfillmentMapper {
        return FulfillmentMapper(
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    /**
     * The only creator that reaches SessionApi, and it passes the IO dispatcher along with it.
     */
    private fun createBasketSlotLoader(scope: ModuleScope): BasketSlotLoader {
        return BasketSlotLoader(
            Dispatchers.IO,
            scope.context.resolve(Key.of(SessionApi::class.java, null), true).value as SessionApi
        )
    }

    /**
     * A leaf of the graph: its only input comes from outside this module.
     */
    private fun createGetLastSelectedPayment(scope: ModuleScope): GetLastSelectedPayment {
        return GetLastSelectedPayment(
            scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore
        )
    }

    /** Registers every definition of the module as a factory. */
    private fun registerDefinitions(module: ModuleBindingContext) {
        // Every declare call below passes this same kind, so no type in the module is held as a
        // singleton by this code.
        val factoryType = Declaration.Kind.FACTORY
        // A null name and false are passed identically in every declaration, so each type is keyed
        // by its class alone, matching the Key.of(class, null) lookups in the creators.
        DefinitionRegistry.declare(module, GetLastSelectedPayment::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createGetLastSelectedPayment(scope)
        })
        DefinitionRegistry.declare(module, BasketSlotLoader::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createBasketSlotLoader(scope)
        })
        DefinitionRegistry.declare(module, FulfillmentMapper::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createFulfillmentMapper(scope)
        })
        DefinitionRegistry.declare(module, TimeSlotMapper::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createTimeSlotMapper(scope)
        })
        DefinitionRegistry.declare(module, PromoStateLoader::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createPromoStateLoader(scope)
        })
        DefinitionRegistry.declare(module, ServiceInfoMapper::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createServiceInfoMapper(scope)
        })
        DefinitionRegistry.declare(module, ItemListMapper::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createItemListMapper(scope)
        })
        DefinitionRegistry.declare(module, PaymentStateMapper::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createPaymentStateMapper(scope)
        })
        DefinitionRegistry.declare(module, SummaryMapper::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createSummaryMapper(scope)
        })
        DefinitionRegistry.declare(module, ShippingInfoMapper::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createShippingInfoMapper(scope)
        })
        DefinitionRegistry.declare(module, InstructionsMapper::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createInstructionsMapper(scope)
        })
        DefinitionRegistry.declare(module, ShopTitleResolver::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createShopTitleResolver(scope)
        })
        DefinitionRegistry.declare(module, VoucherCheckUseCase::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createVoucherCheckUseCase(scope)
        })
        DefinitionRegistry.declare(module, ApplyVoucherUseCase::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createApplyVoucherUseCase(scope)
        })
        // VoucherFetcher is registered before VoucherLoader, though the lookups are lazy, so this
        // order does not matter for construction.
        DefinitionRegistry.declare(module, VoucherFetcher::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createVoucherFetcher(scope)
        })
        DefinitionRegistry.declare(module, VoucherLoader::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createVoucherLoader(scope)
        })
        // Registration order does not follow dependency order: CheckoutResolver is registered here
        // before the SyncListener it requests. Each lookup sits inside its DefinitionFactory lambda, so it runs
        // only when that factory is invoked, not at registration.
        DefinitionRegistry.declare(module, CheckoutResolver::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createCheckoutResolver(scope)
        })
        // SyncListener is bound to the builder's creator, so this key, not
        // CheckoutSectionsBuilder's own class, is what CheckoutResolver's lookup finds.
        DefinitionRegistry.declare(module, SyncListener::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createSyncListener(scope)
        })
        // Registered last, yet resolving it still works because it reaches every earlier factory
        // only through lookups that run when this lambda is invoked.
        DefinitionRegistry.declare(module, CheckoutRefresher::class.java, null, false, factoryType, DefinitionFactory { scope: ModuleScope ->
            createCheckoutRefresher(scope)
        })
    }
}
