/*
 * Builds a Katana module of factory bindings for the basket mappers, the basket API and the basket
 * remote and substitutes repositories. registerBindings declares one binding per provider, keyed
 * by the provider's return type alone and not by its function name. Each provider resolves its
 * dependencies through inject only when an instance is requested, so the order of declarations
 * does not matter. Types used here but not declared, such as TierMapper, UserProfileStore or the
 * named ApiServiceFactory, must be bound by other modules in the same component.
 */
package di4

import app.basket.mapper.BasketAmountMapper
import app.basket.mapper.BasketSubstitutesMapper
import app.basket.mapper.BasketViolationMapper
import app.basket.mapper.ReservedQuantityViolationMapper
import app.basket.remote.BasketApi
import app.basket.mapping.BasketMapper
import app.basket.mapping.BasketSummaryMapper
import app.basket.mapping.LineItemMapper
import app.basket.mapping.NotAvailableProductMapper
import app.mappers.ServiceTypeMapper
import app.network.ApiServiceFactory
import app.product.ProductAttributesMapper
import app.product.ProductDiscountMapper
import app.product.PromoMapper
import app.product.ShopStateChecker
import app.product.TierMapper
import de.mineto.app.repository.basket.common.remote.BasketRemoteRepository
import connectivity.ConnectivityProvider
import basket.BasketStateProvider
import localprice.LocalPriceDataInfo
import profile.UserProfileStore
import substitutes.BasketSubstitutesRepository
import repository.basket.substitutes.BasketSubstitutesRepositoryImpl
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import scope.ModuleScope
import registry.DefinitionRegistry

fun createModule(): Module {
    return Module {
        registerBindings()
    }
}

private fun ModuleBindingContext.registerBindings() {
    declare { provideEntry() }
    declare { provideBinding() }
    declare { provideRepository() }
    declare { provideUseCase() }
    declare { provideInteractor() }
    declare { provideCache() }
    declare { provideDispatcher() }
    declare { provideOrderService() }
    declare { provideGwRemoteSource() }
    declare { provideBasketRemoteSource() }
    declare { provideRemoteClient() }
}

// Registers a factory binding for T; body builds a new instance on every request.
private inline fun <reified T> ModuleBindingContext.declare(noinline body: ModuleScope.() -> T) {
    // Passing null as the name means a plain inject<T>() finds these bindings. T::class.java drops
    // generic arguments, so types differing only in type arguments would share one key.
    DefinitionRegistry.declare(this, T::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(body))
}

// Resolves T, optionally by its binding name, from the component behind this scope.
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> ModuleScope.inject(name: String? = null): T =
    component.resolve(Key.of(T::class.java, name), true).value as T

private fun ModuleScope.provideEntry(): NotAvailableProductMapper = NotAvailableProductMapper()

private fun ModuleScope.provideBinding(): ReservedQuantityViolationMapper = ReservedQuantityViolationMapper()

/**
 * The substitutes repository gets its own BasketSubstitutesMapper, newly built by
 * provideOrderService.
 */
private fun ModuleScope.provideRemoteClient(): BasketSubstitutesRepository = BasketSubstitutesRepositoryImpl(
    basketStateProvider = inject<BasketStateProvider>(),
    basketRemoteRepository = inject<BasketRemoteRepository>(),
    basketSubstitutesMapper = inject<BasketSubstitutesMapper>()
)

/**
 * ReservedQuantityViolationMapper comes from provideBinding in this module, and the other five
 * dependencies come from elsewhere in the component.
 */
private fun ModuleScope.provideRepository(): LineItemMapper = LineItemMapper(
    tierMapper = inject<TierMapper>(),
    productAttributesMapper = inject<ProductAttributesMapper>(),
    promoMapper = inject<PromoMapper>(),
    reservedQuantityViolationMapper = inject<ReservedQuantityViolationMapper>(),
    shopStateChecker = inject<ShopStateChecker>(),
    userProfileStore = inject<UserProfileStore>()
)

private fun ModuleScope.provideUseCase(): BasketSummaryMapper = BasketSummaryMapper(
    userProfileStore = inject<UserProfileStore>(),
    serviceTypeMapper = inject<ServiceTypeMapper>()
)

/**
 * Each request builds a fresh LineItemMapper, NotAvailableProductMapper, BasketSummaryMapper,
 * BasketViolationMapper and BasketAmountMapper from this module, and only ServiceTypeMapper comes
 * from outside.
 */
private fun ModuleScope.provideInteractor(): BasketMapper = BasketMapper(
    serviceTypeMapper = inject<ServiceTypeMapper>(),
    lineItemMapper = inject<LineItemMapper>(),
    notAvailableProductMapper = inject<NotAvailableProductMapper>(),
    basketSummaryMapper = inject<BasketSummaryMapper>(),
    basketViolationMapper = inject<BasketViolationMapper>(),
    basketAmountMapper = inject<BasketAmountMapper>()
)

private fun ModuleScope.provideCache(): BasketAmountMapper = BasketAmountMapper()

private fun ModuleScope.provideDispatcher(): BasketViolationMapper = BasketViolationMapper()

private fun ModuleScope.provideOrderService(): BasketSubstitutesMapper = BasketSubstitutesMapper(
    productDiscountMapper = inject<ProductDiscountMapper>(),
    tierMapper = inject<TierMapper>(),
    productAttributesMapper = inject<ProductAttributesMapper>(),
    promoMapper = inject<PromoMapper>(),
    shopStateChecker = inject<ShopStateChecker>()
)

/**
 * This uses the ApiServiceFactory bound under the name "GW_REMOTE_SOURCE_PROVIDER", so an unnamed
 * ApiServiceFactory binding would not satisfy it, and each request creates a new BasketApi.
 */
private fun ModuleScope.provideGwRemoteSource(): BasketApi = inject<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(BasketApi::class.java)

/**
 * Because every binding here is a factory, a single request for this repository builds a new
 * BasketApi and the whole BasketMapper tree beneath it.
 */
private fun ModuleScope.provideBasketRemoteSource(): BasketRemoteRepository = BasketRemoteRepository(
    basketApi = inject<BasketApi>(),
    userProfileStore = inject<UserProfileStore>(),
    connectivityProvider = inject<ConnectivityProvider>(),
    localPriceDataInfo = inject<LocalPriceDataInfo>(),
    basketMapper = inject<BasketMapper>()
)
