package app.di45

import android.content.Context
import booklet.BookletAdapter
import loyaltypoints.campaign.LoyaltyPointsCampaignRepository
import de.mineto.app.style.view.header.image.injection.collapsibleImageHeaderAppBarComponent
import registry.DefinitionRegistry
import scope.ModuleScope
import kotlinx.coroutines.CoroutineDispatcher
import zensatia.createModule
import loyalty.campaign.view.BookletListBinder
import loyalty.campaign.view.LoyaltyCampaignBinder
import loyalty.campaign.view.LoyaltyNotificationBinder
import loyalty.LoyaltyPointsDataRepository
import app.loyalty.mapper2.AlviLiaMapper
import loyaltypoints.LoyaltyPointsViewModel
import alvilia.list.AlviLiaAdapter
import loyaltypoints.view.LoyaltyPointsRenderer
import loyalty2.LoyaltyPointsSyncer
import app.loyalty2.LoyaltyTracking
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import qualifier.QualifierFactory as ViewModelKeys

/**
 * The core module goes in the first list; the loyalty module and the collapsible header component
 * go in the second.
 */
fun createAppModules(): b_2 {
    val koreChapterListBuilder = listOf(createCoreModule())
    val modules = listOf(createModule(), collapsibleImageHeaderAppBarComponent())
    return b_2(koreChapterListBuilder, modules)
}

private fun createCoreModule(): n_2 {
    return n_2 { createDefaultDependencies() }
}

private fun o_2.createDefaultDependencies() {
    DefinitionRegistry.declare(this, LoyaltyTracking::class.java, null, false, f_2.a_2.FACTORY, g_2(createInitializer))
    DefinitionRegistry.declare(this, LoyaltyPointsSyncer::class.java, null, false, f_2.a_2.FACTORY, g_2(createHomeDependencies))
    DefinitionRegistry.declare(this, AlviLiaMapper::class.java, null, false, f_2.a_2.FACTORY, g_2(createAlviLiaMapper))
    DefinitionRegistry.declare(this, LoyaltyNotificationBinder::class.java, null, false, f_2.a_2.FACTORY, g_2(createLoyaltyNotificationBinder))
    DefinitionRegistry.declare(this, LoyaltyCampaignBinder::class.java, null, false, f_2.a_2.FACTORY, g_2(createResourceProvider))
    DefinitionRegistry.declare(this, BookletListBinder::class.java, null, false, f_2.a_2.FACTORY, g_2(createBookletListBinder))
    DefinitionRegistry.declare(this, LoyaltyPointsRenderer::class.java, null, false, f_2.a_2.FACTORY, g_2(createLoyaltyPointsRenderer))
    DefinitionRegistry.declare(this, AlviLiaAdapter::class.java, null, false, f_2.a_2.FACTORY, g_2(createAlviLiaAdapter))
    DefinitionRegistry.declare(this, BookletAdapter::class.java, null, false, f_2.a_2.FACTORY, g_2(createBookletAdapter))
    // LoyaltyPointsViewModel is the only definition registered under a name from ViewModelKeys;
    // every other definition uses a null name, and lookups must use the same name.
    DefinitionRegistry.declare(this, LoyaltyPointsViewModel::class.java, ViewModelKeys.create(LoyaltyPointsViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2(createLoyaltyPointsViewModel))
}

private val createInitializer = { scope: ModuleScope -> LoyaltyTracking() }

/**
 * The dispatcher is looked up under the name "IO_DISPATCHER", so some module must register one
 * under exactly that name. Each cast throws ClassCastException if the resolved object has another
 * type.
 */
private val createHomeDependencies = { scope: ModuleScope ->
    LoyaltyPointsSyncer(
        scope.context.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context.f(m_2.b(LoyaltyPointsDataRepository::class.java, null), true).a() as LoyaltyPointsDataRepository,
        scope.context.f(m_2.b(LoyaltyPointsCampaignRepository::class.java, null), true).a() as LoyaltyPointsCampaignRepository
    )
}

private val createAlviLiaMapper = { scope: ModuleScope -> AlviLiaMapper() }

private val createLoyaltyNotificationBinder = { scope: ModuleScope -> LoyaltyNotificationBinder() }

/**
 * The context is looked up under "APPLICATION_CONTEXT", and only its resources reach the binder.
 * The product adapter comes from the definition registered in this module.
 */
private val createResourceProvider = { scope: ModuleScope -> val katanaResolver = scope.context;
    LoyaltyCampaignBinder(
        (katanaResolver.f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context).resources,
        scope.context.f(m_2.b(AlviLiaAdapter::class.java, null), true).a() as AlviLiaAdapter
    )
}

private val createBookletListBinder = { scope: ModuleScope ->
    BookletListBinder(
        scope.context.f(m_2.b(BookletAdapter::class.java, null), true).a() as BookletAdapter
    )
}

/**
 * This builds a chain: the campaign binder pulls in the product adapter, and the booklet list
 * binder pulls in the booklet adapter. All of them are defined in this module.
 */
private val createLoyaltyPointsRenderer = { scope: ModuleScope -> val katanaResolver = scope.context;
    LoyaltyPointsRenderer(
        katanaResolver.f(m_2.b(LoyaltyCampaignBinder::class.java, null), true).a() as LoyaltyCampaignBinder,
        scope.context.f(m_2.b(LoyaltyNotificationBinder::class.java, null), true).a() as LoyaltyNotificationBinder,
        scope.context.f(m_2.b(BookletListBinder::class.java, null), true).a() as BookletListBinder,
        (scope.context.f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context).resources
    )
}

private val createAlviLiaAdapter = { scope: ModuleScope -> AlviLiaAdapter() }

private val createBookletAdapter = { scope: ModuleScope -> BookletAdapter() }

/**
 * The syncer is resolved under a null name, which matches its registration above.
 */
private val createLoyaltyPointsViewModel = { scope: ModuleScope ->
    LoyaltyPointsViewModel(
        scope.context.f(m_2.b(LoyaltyPointsSyncer::class.java, null), true).a() as LoyaltyPointsSyncer
    )
}
