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
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import shop.imagelist.ImageAdapter

/**
 * The locally built core module is passed in a separate list from the components it builds on: the offers
 * component and the application's component (which holds the core modules).
 */
fun createModules(): b_2 = b_2(
    listOf(
        createCoreModule()
    ),
    listOf(AppModuleFactory.createModule(), KatanaApplication.component())
)

private fun createCoreModule(): n_2 = n_2 { module: o_2 ->
    val factoryType = f_2.a_2.FACTORY
    DefinitionRegistry.declare(module, ShoppingOffersLoader::class.java, null, false, factoryType, g_2 { g: ModuleScope -> createCampaignUseCase(g) })
    DefinitionRegistry.declare(module, VelnoTorStateBinder::class.java, null, false, factoryType, g_2 { g: ModuleScope -> createMapper(g) })
    DefinitionRegistry.declare(module, ContentViewBinder::class.java, null, false, factoryType, g_2 { g: ModuleScope -> createResourceProvider(g) })
    DefinitionRegistry.declare(module, HubNavigationTracker::class.java, null, false, factoryType, g_2 { g: ModuleScope -> createFormatter(g) })
    // ImageAdapter is the only SINGLETON here, so every ContentViewBinder built below receives the
    // same instance.
    DefinitionRegistry.declare(module, ImageAdapter::class.java, null, false, f_2.a_2.SINGLETON, g_2 { g: ModuleScope -> createSessionStore(g) })
    // The view model is registered under a name derived from its class
    DefinitionRegistry.declare(module, ViewModel::class.java, QualifierFactory.create(VelnoTorViewModel::class.java, null), false, factoryType, g_2 { g: ModuleScope -> createCampaignViewModel(g) })
}

private fun createCampaignUseCase(g: ModuleScope): ShoppingOffersLoader {
    // The "IO_DISPATCHER" qualifier must match exactly the name the dispatcher was registered
    // under. The other three dependencies are looked up without a qualifier.
    return ShoppingOffersLoader(
        g.component().f(m_2.a.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        g.component().f(m_2.a.b(MarketRepository2::class.java, null), true).a() as MarketRepository2,
        g.component().f(m_2.a.b(AuthService::class.java, null), true).a() as AuthService,
        g.component().f(m_2.a.b(ShoppingListItemRepository::class.java, null), true).a() as ShoppingListItemRepository
    )
}

/**
 * This is a chain of registrations in this module: VelnoTorStateBinder needs
 * ContentViewBinder, and ContentViewBinder needs ImageAdapter.
 */
private fun createMapper(g: ModuleScope): VelnoTorStateBinder {
    return VelnoTorStateBinder(
        g.component().f(m_2.a.b(ContentViewBinder::class.java, null), true).a() as ContentViewBinder
    )
}

private fun createResourceProvider(g: ModuleScope): ContentViewBinder {
    // Only the application context's resources are passed on, not the context itself.
    return ContentViewBinder(
        g.component().f(m_2.a.b(ImageAdapter::class.java, null), true).a() as ImageAdapter,
        (g.component().f(m_2.a.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context).resources
    )
}

private fun createFormatter(g: ModuleScope): HubNavigationTracker {
    return HubNavigationTracker()
}

private fun createSessionStore(g: ModuleScope): ImageAdapter {
    return ImageAdapter()
}

/**
 * ShoppingOffersLoader is looked up with a null qualifier, matching its registration above.
 * Because it is a FACTORY, each view model gets a new loader.
 */
private fun createCampaignViewModel(g: ModuleScope): VelnoTorViewModel {
    return VelnoTorViewModel(
        g.component().f(m_2.a.b(ShoppingOffersLoader::class.java, null), true).a() as ShoppingOffersLoader
    )
}
