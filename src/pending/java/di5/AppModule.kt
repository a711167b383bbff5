/*
 * Builds the Katana dependency component for DeliveryAddressViewModel and its address use cases.
 * The component joins a shared module with a module bound to the given Bundle, and it depends on
 * two further components. Each binding is declared through DefinitionRegistry with a class, an
 * optional name and a factory lambda that calls a provider function. Each provider resolves its
 * own inputs from the scope's resolver by the same class-and-name keys. The Bundle values (address
 * id, first-address flag, navigation flow) are read when resolved, and the view model provider
 * resolves them last to initialize the view model.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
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
 * The first list holds this component's modules and the second the components it depends on;
 * BasketStateProvider, Resources, the IO dispatcher, AddressRepository and ResetRunner are not
 * declared in this file, so they must come from ModuleDefinitions' module or those components.
 */
internal fun createModules(bundle: Bundle) = Component(
    listOf(
        ModuleDefinitions.createModule(),
        createBundleModule(bundle)
    ),
    listOf(
        buildComponent(),
        KatanaApplication.component()
    )
)

private fun createBundleModule(bundle: Bundle) = Module {
    // The Module lambda's receiver is handed on as the binding context so every declaration lands
    // in this module, and bundle stays captured for the factories to read later.
    registerDefinitions(bundle, this)
}

// Boolean bindings use the boxed class as key.
private fun registerDefinitions(bundle: Bundle, builder: ModuleBindingContext) {
    // A binding is keyed by class plus optional name, and a provider asking for it must pass the
    // exact same pair to Key.of.
    DefinitionRegistry.declare(builder, CheckoutShippingTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideCmpService(this) })
    // The name DELIVERY_ADDRESS_ID separates this String from any other String binding, and
    // provideAddressViewModel looks it up by that name.
    DefinitionRegistry.declare(builder, String::class.java, "DELIVERY_ADDRESS_ID", false, Declaration.Kind.FACTORY, DefinitionFactory { provideDeliveryAddressId(bundle, this) })
    // As a FACTORY binding, its provider runs again on each resolve and reads the flag from the
    // Bundle each time.
    DefinitionRegistry.declare(builder, Boolean::class.javaObjectType, "IS_FIRST_ADDRESS", false, Declaration.Kind.FACTORY, DefinitionFactory { provideIsFirstAddress(bundle, this) })
    DefinitionRegistry.declare(builder, NavigationFlow::class.java, "NAVIGATION_FLOW", false, Declaration.Kind.FACTORY, DefinitionFactory { provideNavigationFlow(bundle, this) })
    // Bootstrap is the only SINGLETON here and is built once and reused; every other binding in
    // this module is a FACTORY, built anew on each resolve.
    DefinitionRegistry.declare(builder, Bootstrap::class.java, null, false, Declaration.Kind.SINGLETON, DefinitionFactory { provideSingletonService(this) })
    DefinitionRegistry.declare(builder, SalutationMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideResourceWrapper(this) })
    DefinitionRegistry.declare(builder, AddressErrorMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideLoaderFactory(this) })
    DefinitionRegistry.declare(builder, SaveItem::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSaveItem(this) })
    DefinitionRegistry.declare(builder, SaveAddressUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSaveAddressUseCase(this) })
    DefinitionRegistry.declare(builder, ExistsByName::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideExistsByName(this) })
    DefinitionRegistry.declare(builder, ClearAll::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideClearAll(this) })
    DefinitionRegistry.declare(builder, FindMatch::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFindMatch(this) })
    // The name comes from ViewModelKeys.create for the view model class rather than a fixed
    // string, so any lookup of this binding must build the same name.
    DefinitionRegistry.declare(builder, DeliveryAddressViewModel::class.java, ViewModelKeys.create(DeliveryAddressViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { provideAddressViewModel(this) })
}

/**
 * The as cast throws ClassCastException if the unnamed BasketStateProvider binding holds another
 * type.
 */
private fun provideCmpService(scope: ModuleScope) = CheckoutShippingTracker(
    scope.resolver().resolve(Key.of(BasketStateProvider::class.java, null), true).value as BasketStateProvider
)

/**
 * The id comes straight from the captured Bundle through AddressNavigationArgs on each resolve.
 */
private fun provideDeliveryAddressId(bundle: Bundle, scope: ModuleScope): String = AddressNavigationArgs.deliveryAddressId(bundle)

/**
 * Bootstrap takes no dependencies, and its SINGLETON declaration means this is called once.
 */
private fun provideSingletonService(scope: ModuleScope) = Bootstrap()

/**
 * Needs a Resources binding named APP_RESOURCES; an unnamed Resources binding would not match this
 * key.
 */
private fun provideResourceWrapper(scope: ModuleScope) = SalutationMapper(
    scope.resolver().resolve(Key.of(Resources::class.java, "APP_RESOURCES"), true).value as Resources
)

/**
 * AddressErrorMapper takes no dependencies, so each resolve yields a fresh instance.
 */
private fun provideLoaderFactory(scope: ModuleScope) = AddressErrorMapper()

/**
 * This provider and the four below share one shape: the CoroutineDispatcher named IO_DISPATCHER
 * first, then the unnamed AddressRepository, in that constructor order.
 */
private fun provideSaveItem(scope: ModuleScope): SaveItem {
    val resolver = scope.resolver()
    return SaveItem(
        resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        resolver.resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
    )
}

/**
 * Same dispatcher and repository pair as provideSaveItem.
 */
private fun provideSaveAddressUseCase(scope: ModuleScope): SaveAddressUseCase {
    val resolver = scope.resolver()
    return SaveAddressUseCase(
        resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        resolver.resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
    )
}

/**
 * Same dispatcher and repository pair as provideSaveItem.
 */
private fun provideExistsByName(scope: ModuleScope): ExistsByName {
    val resolver = scope.resolver()
    return ExistsByName(
        resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        resolver.resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
    )
}

/**
 * Same dispatcher and repository pair as provideSaveItem.
 */
private fun provideClearAll(scope: ModuleScope): ClearAll {
    val resolver = scope.resolver()
    return ClearAll(
        resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        resolver.resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
    )
}

/**
 * Same dispatcher and repository pair as provideSaveItem.
 */
private fun provideFindMatch(scope: ModuleScope): FindMatch {
    val resolver = scope.resolver()
    return FindMatch(
        resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        resolver.resolve(Key.of(AddressRepository::class.java, null), true).value as AddressRepository
    )
}

/**
 * The flow is read from the captured Bundle through AddressNavigationArgs on each resolve.
 */
private fun provideNavigationFlow(bundle: Bundle, scope: ModuleScope): NavigationFlow = AddressNavigationArgs.navigationFlow(bundle)

/**
 * The value comes from AddressNavigationArgs.isFirstAddress on the captured Bundle and is bound
 * under the boxed Boolean key.
 */
private fun provideIsFirstAddress(bundle: Bundle, scope: ModuleScope): Boolean = AddressNavigationArgs.isFirstAddress(bundle)

/**
 * Resolves seven collaborators by unnamed class keys in constructor order; all except ResetRunner
 * are declared in this module.
 */
private fun provideAddressViewModel(scope: ModuleScope): DeliveryAddressViewModel {
    val resolver = scope.resolver()
    val vm = DeliveryAddressViewModel(
        resolver.resolve(Key.of(ExistsByName::class.java, null), true).value as ExistsByName,
        resolver.resolve(Key.of(SaveItem::class.java, null), true).value as SaveItem,
        resolver.resolve(Key.of(SaveAddressUseCase::class.java, null), true).value as SaveAddressUseCase,
        resolver.resolve(Key.of(ClearAll::class.java, null), true).value as ClearAll,
        resolver.resolve(Key.of(FindMatch::class.java, null), true).value as FindMatch,
        resolver.resolve(Key.of(ResetRunner::class.java, null), true).value as ResetRunner,
        resolver.resolve(Key.of(AddressErrorMapper::class.java, null), true).value as AddressErrorMapper
    )
    // initialize runs before the view model is returned, so every resolve hands out one that
    // already holds the Bundle's id, flag and flow; these three keys must match the names declared
    // in registerDefinitions.
    vm.initialize(
        resolver.resolve(Key.of(String::class.java, "DELIVERY_ADDRESS_ID"), true).value as String,
        resolver.resolve(Key.of(Boolean::class.javaObjectType, "IS_FIRST_ADDRESS"), true).value as Boolean,
        resolver.resolve(Key.of(NavigationFlow::class.java, "NAVIGATION_FLOW"), true).value as NavigationFlow
    )
    return vm
}
