package di5

import android.content.res.Resources
import android.os.Bundle
import basket.BasketStateProvider
import checkout2.CheckoutShippingTracker
import app.res.KatanaApplication
import registry.DefinitionRegistry
import dependencies.buildComponent
import qualifier.QualifierFactory as ViewModelKeys
import kotlinx.coroutines.CoroutineDispatcher
import address2.AddressErrorMapper
import address2.SalutationMapper
import di.modules2.ModuleDefinitions
import app.address.navigation.AddressNavigation.NavigationFlow
import navigation.AddressNavigationArgs
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import repository.AddressRepository
import app.prirono.ResetRunner
import scope.ModuleScope
import startup.Bootstrap
import app.usecase2.ClearAll
import app.usecase2.ExistsByName
import app.usecase2.FindMatch
import app.usecase2.SaveAddressUseCase
import app.usecase2.SaveItem
import deliveryaddress.DeliveryAddressViewModel

/**
 * Each call builds a fresh bundle module, so the bindings below read only the bundle passed here.
 */
internal fun createModules(bundle: Bundle) = b_2(
    listOf(
        ModuleDefinitions.createModule(),
        createBundleModule(bundle)
    ),
    listOf(
        buildComponent(),
        KatanaApplication.component()
    )
)

private fun createBundleModule(bundle: Bundle) = n_2 {
    registerDefinitions(bundle, this)
}

// Boolean bindings use the boxed class as key.
private fun registerDefinitions(bundle: Bundle, builder: o_2) {
    // Only Bootstrap is registered as SINGLETON; every other binding, the view model included, is
    // FACTORY.
    DefinitionRegistry.declare(builder, CheckoutShippingTracker::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideCmpService(this) })
    // The names "DELIVERY_ADDRESS_ID", "IS_FIRST_ADDRESS" and "NAVIGATION_FLOW" must match the
    // names provideAddressViewModel resolves. Renaming one side alone breaks that lookup.
    DefinitionRegistry.declare(builder, String::class.java, "DELIVERY_ADDRESS_ID", false, f_2.a_2.FACTORY, g_2 { provideDeliveryAddressId(bundle, this) })
    // provideAddressViewModel must resolve with the same javaObjectType. Boolean::class.java is
    // the primitive boolean class, which would be a different key.
    DefinitionRegistry.declare(builder, Boolean::class.javaObjectType, "IS_FIRST_ADDRESS", false, f_2.a_2.FACTORY, g_2 { provideIsFirstAddress(bundle, this) })
    DefinitionRegistry.declare(builder, NavigationFlow::class.java, "NAVIGATION_FLOW", false, f_2.a_2.FACTORY, g_2 { provideNavigationFlow(bundle, this) })
    DefinitionRegistry.declare(builder, Bootstrap::class.java, null, false, f_2.a_2.SINGLETON, g_2 { provideSingletonService(this) })
    DefinitionRegistry.declare(builder, SalutationMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideResourceWrapper(this) })
    DefinitionRegistry.declare(builder, AddressErrorMapper::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideLoaderFactory(this) })
    DefinitionRegistry.declare(builder, SaveItem::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSaveItem(this) })
    DefinitionRegistry.declare(builder, SaveAddressUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSaveAddressUseCase(this) })
    DefinitionRegistry.declare(builder, ExistsByName::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideExistsByName(this) })
    DefinitionRegistry.declare(builder, ClearAll::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideClearAll(this) })
    DefinitionRegistry.declare(builder, FindMatch::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideFindMatch(this) })
    // The view model is registered under the name ViewModelKeys.keyFor gives, not under null.
    DefinitionRegistry.declare(builder, DeliveryAddressViewModel::class.java, ViewModelKeys.create(DeliveryAddressViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { provideAddressViewModel(this) })
}

private fun provideCmpService(scope: ModuleScope) = CheckoutShippingTracker(
    scope.resolver().f(m_2.b(BasketStateProvider::class.java, null), true).a() as BasketStateProvider
)

/**
 * Reads from the bundle captured when the module was built.
 */
private fun provideDeliveryAddressId(bundle: Bundle, scope: ModuleScope): String = AddressNavigationArgs.deliveryAddressId(bundle)

private fun provideSingletonService(scope: ModuleScope) = Bootstrap()

private fun provideResourceWrapper(scope: ModuleScope) = SalutationMapper(
    scope.resolver().f(m_2.b(Resources::class.java, "APP_RESOURCES"), true).a() as Resources
)

private fun provideLoaderFactory(scope: ModuleScope) = AddressErrorMapper()

/**
 * SaveItem, SaveAddressUseCase, ExistsByName, ClearAll and FindMatch all take the "IO_DISPATCHER"
 * dispatcher first and the unnamed AddressRepository second.
 */
private fun provideSaveItem(scope: ModuleScope): SaveItem {
    val resolver = scope.resolver()
    return SaveItem(
        resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        resolver.f(m_2.b(AddressRepository::class.java, null), true).a() as AddressRepository
    )
}

private fun provideSaveAddressUseCase(scope: ModuleScope): SaveAddressUseCase {
    val resolver = scope.resolver()
    return SaveAddressUseCase(
        resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        resolver.f(m_2.b(AddressRepository::class.java, null), true).a() as AddressRepository
    )
}

private fun provideExistsByName(scope: ModuleScope): ExistsByName {
    val resolver = scope.resolver()
    return ExistsByName(
        resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        resolver.f(m_2.b(AddressRepository::class.java, null), true).a() as AddressRepository
    )
}

private fun provideClearAll(scope: ModuleScope): ClearAll {
    val resolver = scope.resolver()
    return ClearAll(
        resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        resolver.f(m_2.b(AddressRepository::class.java, null), true).a() as AddressRepository
    )
}

private fun provideFindMatch(scope: ModuleScope): FindMatch {
    val resolver = scope.resolver()
    return FindMatch(
        resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        resolver.f(m_2.b(AddressRepository::class.java, null), true).a() as AddressRepository
    )
}

private fun provideNavigationFlow(bundle: Bundle, scope: ModuleScope): NavigationFlow = AddressNavigationArgs.navigationFlow(bundle)

private fun provideIsFirstAddress(bundle: Bundle, scope: ModuleScope): Boolean = AddressNavigationArgs.isFirstAddress(bundle)

/**
 * The seven constructor dependencies must be registered in this or the parent modules and
 * components. ResetRunner is not registered in this file.
 */
private fun provideAddressViewModel(scope: ModuleScope): DeliveryAddressViewModel {
    val resolver = scope.resolver()
    val vm = DeliveryAddressViewModel(
        resolver.f(m_2.b(ExistsByName::class.java, null), true).a() as ExistsByName,
        resolver.f(m_2.b(SaveItem::class.java, null), true).a() as SaveItem,
        resolver.f(m_2.b(SaveAddressUseCase::class.java, null), true).a() as SaveAddressUseCase,
        resolver.f(m_2.b(ClearAll::class.java, null), true).a() as ClearAll,
        resolver.f(m_2.b(FindMatch::class.java, null), true).a() as FindMatch,
        resolver.f(m_2.b(ResetRunner::class.java, null), true).a() as ResetRunner,
        resolver.f(m_2.b(AddressErrorMapper::class.java, null), true).a() as AddressErrorMapper
    )
    // initialize runs before the view model is returned, so callers get it with the bundle values
    // already applied. Because the binding is FACTORY, this happens on each creation.
    vm.initialize(
        resolver.f(m_2.b(String::class.java, "DELIVERY_ADDRESS_ID"), true).a() as String,
        resolver.f(m_2.b(Boolean::class.javaObjectType, "IS_FIRST_ADDRESS"), true).a() as Boolean,
        resolver.f(m_2.b(NavigationFlow::class.java, "NAVIGATION_FLOW"), true).a() as NavigationFlow
    )
    return vm
}
