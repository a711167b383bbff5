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
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import kotlinx.coroutines.Dispatchers

object AppModules {
    /** Katana module holding the checkout and voucher factories. */
    fun checkoutModule(): n_2 {
        // The scope must also provide types that these factories request but this module never
        // registers: ShopCustomerAddressService, UserProfileStore, DeliveryAddressCheckout,
        // VoucherRepository, EmployeeBenefitsRepository, AddressRepository, EnvironmentUrls and
        // SessionApi.
        return n_2 { registerDefinitions(this) }
    }

    /**
     * Root of the chain. Building one also builds a VoucherLoader, which brings
     * ApplyVoucherUseCase, VoucherCheckUseCase and VoucherFetcher. It also builds a
     * CheckoutResolver, which brings SyncListener and its eleven mappers and loaders. None of
     * these may come to request CheckoutRefresher, or building one would require itself.
     */
    private fun createCheckoutRefresher(scope: ModuleScope): CheckoutRefresher {
        // Dispatchers.IO is passed in directly rather than requested from the scope, so this
        // module offers no binding to swap it. The same holds for every factory here that takes a
        // dispatcher.
        return CheckoutRefresher(
            Dispatchers.IO,
            scope.a().f(m_2.b(ShopCustomerAddressService::class.java, null), true).a() as ShopCustomerAddressService,
            scope.a().f(m_2.b(VoucherLoader::class.java, null), true).a() as VoucherLoader,
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
            scope.a().f(m_2.b(CheckoutResolver::class.java, null), true).a() as CheckoutResolver
        )
    }

    /**
     * Although named for SyncListener, this factory returns a CheckoutSectionsBuilder. Every
     * mapper and loader it requests must be registered in the scope before a SyncListener can be
     * built.
     */
    private fun createSyncListener(scope: ModuleScope): SyncListener {
        // Requests for SyncListener are answered with this CheckoutSectionsBuilder, and that is
        // the object CheckoutResolver receives through its SyncListener parameter. The thirteen
        // arguments are positional, so they must stay in constructor order.
        return CheckoutSectionsBuilder(
            Dispatchers.IO,
            scope.a().f(m_2.b(BasketSlotLoader::class.java, null), true).a() as BasketSlotLoader,
            scope.a().f(m_2.b(FulfillmentMapper::class.java, null), true).a() as FulfillmentMapper,
            scope.a().f(m_2.b(PromoStateLoader::class.java, null), true).a() as PromoStateLoader,
            scope.a().f(m_2.b(InstructionsMapper::class.java, null), true).a() as InstructionsMapper,
            scope.a().f(m_2.b(ShopTitleResolver::class.java, null), true).a() as ShopTitleResolver,
            scope.a().f(m_2.b(ShippingInfoMapper::class.java, null), true).a() as ShippingInfoMapper,
            scope.a().f(m_2.b(PaymentStateMapper::class.java, null), true).a() as PaymentStateMapper,
            scope.a().f(m_2.b(ItemListMapper::class.java, null), true).a() as ItemListMapper,
            scope.a().f(m_2.b(SummaryMapper::class.java, null), true).a() as SummaryMapper,
            scope.a().f(m_2.b(ServiceInfoMapper::class.java, null), true).a() as ServiceInfoMapper,
            scope.a().f(m_2.b(TimeSlotMapper::class.java, null), true).a() as TimeSlotMapper,
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    /**
     * Requests SyncListener by its interface type, so it gets whatever the SyncListener definition
     * builds, currently a CheckoutSectionsBuilder.
     */
    private fun createCheckoutResolver(scope: ModuleScope): CheckoutResolver {
        return CheckoutResolver(
            Dispatchers.IO,
            scope.a().f(m_2.b(SyncListener::class.java, null), true).a() as SyncListener,
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
            scope.a().f(m_2.b(DeliveryAddressCheckout::class.java, null), true).a() as DeliveryAddressCheckout
        )
    }

    private fun createVoucherLoader(scope: ModuleScope): VoucherLoader {
        return VoucherLoader(
            Dispatchers.IO,
            scope.a().f(m_2.b(ApplyVoucherUseCase::class.java, null), true).a() as ApplyVoucherUseCase,
            scope.a().f(m_2.b(VoucherFetcher::class.java, null), true).a() as VoucherFetcher
        )
    }

    private fun createVoucherFetcher(scope: ModuleScope): VoucherFetcher {
        return VoucherFetcher(
            Dispatchers.IO,
            scope.a().f(m_2.b(VoucherRepository::class.java, null), true).a() as VoucherRepository,
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    /**
     * Resolving this also resolves VoucherCheckUseCase, so one ApplyVoucherUseCase pulls in both
     * repositories and UserProfileStore.
     */
    private fun createApplyVoucherUseCase(scope: ModuleScope): ApplyVoucherUseCase {
        return ApplyVoucherUseCase(
            Dispatchers.IO,
            scope.a().f(m_2.b(EmployeeBenefitsRepository::class.java, null), true).a() as renlefen.repository.RenleFenRepositoryImpl,
            scope.a().f(m_2.b(VoucherCheckUseCase::class.java, null), true).a() as VoucherCheckUseCase
        )
    }

    /**
     * VoucherRepository and EmployeeBenefitsRepository are also requested by VoucherFetcher and
     * ApplyVoucherUseCase, so one voucher flow reaches each repository along two paths.
     */
    private fun createVoucherCheckUseCase(scope: ModuleScope): VoucherCheckUseCase {
        return VoucherCheckUseCase(
            Dispatchers.IO,
            scope.a().f(m_2.b(VoucherRepository::class.java, null), true).a() as VoucherRepository,
            scope.a().f(m_2.b(EmployeeBenefitsRepository::class.java, null), true).a() as EmployeeBenefitsRepository,
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    private fun createShopTitleResolver(scope: ModuleScope): ShopTitleResolver {
        return ShopTitleResolver(
            Dispatchers.IO,
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
            scope.a().f(m_2.b(AddressRepository::class.java, null), true).a() as AddressRepository
        )
    }

    private fun createInstructionsMapper(scope: ModuleScope): InstructionsMapper {
        return InstructionsMapper()
    }

    private fun createShippingInfoMapper(scope: ModuleScope): ShippingInfoMapper {
        return ShippingInfoMapper(
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    private fun createSummaryMapper(scope: ModuleScope): SummaryMapper {
        return SummaryMapper(
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    private fun createPaymentStateMapper(scope: ModuleScope): PaymentStateMapper {
        // GetLastSelectedPayment is resolved through its own registration rather than constructed
        // inline, so it is registered separately below.
        return PaymentStateMapper(
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
            scope.a().f(m_2.b(GetLastSelectedPayment::class.java, null), true).a() as GetLastSelectedPayment
        )
    }

    private fun createItemListMapper(scope: ModuleScope): ItemListMapper {
        return ItemListMapper()
    }

    private fun createServiceInfoMapper(scope: ModuleScope): ServiceInfoMapper {
        return ServiceInfoMapper(
            scope.a().f(m_2.b(EnvironmentUrls::class.java, null), true).a() as EnvironmentUrls,
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    private fun createPromoStateLoader(scope: ModuleScope): PromoStateLoader {
        return PromoStateLoader()
    }

    private fun createTimeSlotMapper(scope: ModuleScope): TimeSlotMapper {
        return TimeSlotMapper(
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    private fun createFulfillmentMapper(scope: ModuleScope): FulfillmentMapper {
        return FulfillmentMapper(
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    /**
     * SessionApi comes from outside this module and is the only dependency here that reaches it.
     */
    private fun createBasketSlotLoader(scope: ModuleScope): BasketSlotLoader {
        return BasketSlotLoader(
            Dispatchers.IO,
            scope.a().f(m_2.b(SessionApi::class.java, null), true).a() as SessionApi
        )
    }

    /**
     * PaymentStateMapper is the only factory here that requests this type.
     */
    private fun createGetLastSelectedPayment(scope: ModuleScope): GetLastSelectedPayment {
        return GetLastSelectedPayment(
            scope.a().f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore
        )
    }

    /** Registers every definition of the module as a factory. */
    private fun registerDefinitions(module: o_2) {
        // Every definition below uses this one type, so changing it here changes all nineteen
        // registrations.
        val factoryType = f_2.a_2.FACTORY
        DefinitionRegistry.declare(module, GetLastSelectedPayment::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createGetLastSelectedPayment(scope)
        })
        DefinitionRegistry.declare(module, BasketSlotLoader::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createBasketSlotLoader(scope)
        })
        DefinitionRegistry.declare(module, FulfillmentMapper::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createFulfillmentMapper(scope)
        })
        DefinitionRegistry.declare(module, TimeSlotMapper::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createTimeSlotMapper(scope)
        })
        DefinitionRegistry.declare(module, PromoStateLoader::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createPromoStateLoader(scope)
        })
        DefinitionRegistry.declare(module, ServiceInfoMapper::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createServiceInfoMapper(scope)
        })
        DefinitionRegistry.declare(module, ItemListMapper::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createItemListMapper(scope)
        })
        DefinitionRegistry.declare(module, PaymentStateMapper::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createPaymentStateMapper(scope)
        })
        DefinitionRegistry.declare(module, SummaryMapper::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createSummaryMapper(scope)
        })
        DefinitionRegistry.declare(module, ShippingInfoMapper::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createShippingInfoMapper(scope)
        })
        DefinitionRegistry.declare(module, InstructionsMapper::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createInstructionsMapper(scope)
        })
        DefinitionRegistry.declare(module, ShopTitleResolver::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createShopTitleResolver(scope)
        })
        DefinitionRegistry.declare(module, VoucherCheckUseCase::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createVoucherCheckUseCase(scope)
        })
        DefinitionRegistry.declare(module, ApplyVoucherUseCase::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createApplyVoucherUseCase(scope)
        })
        DefinitionRegistry.declare(module, VoucherFetcher::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createVoucherFetcher(scope)
        })
        DefinitionRegistry.declare(module, VoucherLoader::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createVoucherLoader(scope)
        })
        // Registration order does not follow dependency order: CheckoutResolver is registered here
        // before the SyncListener it requests. Each lookup sits inside its g_2 lambda, so it runs
        // only when that factory is invoked, not at registration.
        DefinitionRegistry.declare(module, CheckoutResolver::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createCheckoutResolver(scope)
        })
        DefinitionRegistry.declare(module, SyncListener::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createSyncListener(scope)
        })
        DefinitionRegistry.declare(module, CheckoutRefresher::class.java, null, false, factoryType, g_2 { scope: ModuleScope ->
            createCheckoutRefresher(scope)
        })
    }
}
