/*
 * Builds the Katana dependency component that wires the offers loader, the view and state binders,
 * the navigation tracker, an image adapter and the view model. Each factory function resolves its
 * own dependencies from the component when an instance is requested and casts the result to the
 * expected type. Bindings that are not declared here, such as the IO dispatcher, the repositories,
 * the auth service and the application context, must be supplied by the two dependency components
 * passed to Component.
 */
package app.di48

import android.content.Context
import app.di27.AppModuleFactory
import registry.DefinitionRegistry
import scope.ModuleScope
import qualifier.QualifierFactory
import androidx.lifecycle.ViewModel
import market.MarketRepository2
import app.market.widget.VelnoTorViewModel
import app.res.KatanaApplication
import shoppinglist.ShoppingListItemRepository
import app.shopping.ShoppingOffersLoader
import auth.AuthService
import kotlinx.coroutines.CoroutineDispatcher
import velnotor.binding.ContentViewBinder
import velnotor.binding.VelnoTorStateBinder
import navigation4.HubNavigationTracker
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import shop.imagelist.ImageAdapter

/**
 * The locally built core module is passed in a separate list from the components it builds on: the offers
 * component and the application's component (which holds the core modules).
 */
fun createModules(): Component = Component(
    listOf(
        createCoreModule()
    ),
    listOf(AppModuleFactory.createModule(), KatanaApplication.component())
)

/**
 * Every binding is registered with the same flag value, and only the view model has a qualifier.
 * Only ImageAdapter is a singleton, so every ContentViewBinder shares one adapter, while the
 * factory bindings build a new instance on each resolve.
 */
private fun createCoreModule(): Module = Module { module: ModuleBindingContext ->
    val factoryType = Declaration.Kind.FACTORY
    DefinitionRegistry.declare(module, ShoppingOffersLoader::class.java, null, false, factoryType, DefinitionFactory { g: ModuleScope -> createCampaignUseCase(g) })
    DefinitionRegistry.declare(module, VelnoTorStateBinder::class.java, null, false, factoryType, DefinitionFactory { g: ModuleScope -> createMapper(g) })
    DefinitionRegistry.declare(module, ContentViewBinder::class.java, null, false, factoryType, DefinitionFactory { g: ModuleScope -> createResourceProvider(g) })
    DefinitionRegistry.declare(module, HubNavigationTracker::class.java, null, false, factoryType, DefinitionFactory { g: ModuleScope -> createFormatter(g) })
    DefinitionRegistry.declare(module, ImageAdapter::class.java, null, false, Declaration.Kind.SINGLETON, DefinitionFactory { g: ModuleScope -> createSessionStore(g) })
    // The view model is registered under a name derived from its class
    DefinitionRegistry.declare(module, ViewModel::class.java, QualifierFactory.create(VelnoTorViewModel::class.java, null), false, factoryType, DefinitionFactory { g: ModuleScope -> createCampaignViewModel(g) })
}

/**
 * Resolves the IO dispatcher by its name and the three other dependencies without a name. Each
 * value is cast with as, so a binding of the wrong type throws a ClassCastException when the
 * loader is built.
 */
private fun createCampaignUseCase(g: ModuleScope): ShoppingOffersLoader {
    return ShoppingOffersLoader(
        g.component().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        g.component().resolve(Key.of(MarketRepository2::class.java, null), true).value as MarketRepository2,
        g.component().resolve(Key.of(AuthService::class.java, null), true).value as AuthService,
        g.component().resolve(Key.of(ShoppingListItemRepository::class.java, null), true).value as ShoppingListItemRepository
    )
}

/**
 * This is a chain of registrations in this module: VelnoTorStateBinder needs
 * ContentViewBinder, and ContentViewBinder needs ImageAdapter.
 */
private fun createMapper(g: ModuleScope): VelnoTorStateBinder {
    return VelnoTorStateBinder(
        g.component().resolve(Key.of(ContentViewBinder::class.java, null), true).value as ContentViewBinder
    )
}

/**
 * Passes only the Resources of the context registered as APPLICATION_CONTEXT, so the binder never
 * receives the context itself.
 */
private fun createResourceProvider(g: ModuleScope): ContentViewBinder {
    return ContentViewBinder(
        g.component().resolve(Key.of(ImageAdapter::class.java, null), true).value as ImageAdapter,
        (g.component().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context).resources
    )
}

/**
 * Takes no dependencies, and the scope parameter is unused; it is there only to fit the factory
 * signature, as in createSessionStore below.
 */
private fun createFormatter(g: ModuleScope): HubNavigationTracker {
    return HubNavigationTracker()
}

private fun createSessionStore(g: ModuleScope): ImageAdapter {
    return ImageAdapter()
}

/**
 * Because ShoppingOffersLoader is a factory binding, each view model instance receives its own
 * newly built loader.
 */
private fun createCampaignViewModel(g: ModuleScope): VelnoTorViewModel {
    return VelnoTorViewModel(
        g.component().resolve(Key.of(ShoppingOffersLoader::class.java, null), true).value as ShoppingOffersLoader
    )
}
