/*
 * Builds the Katana dependency graph for the loyalty-points classes. createAppModules wraps one
 * core module, filled by createDefaultDependencies, into a Component together with two other
 * modules. Each declaration pairs a class with a private creator lambda that receives a
 * ModuleScope and resolves its own dependencies from scope.context by type and optional name.
 * Resolving the view model or the renderer therefore runs a chain of these lambdas, building
 * syncer, binders and adapters on demand.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import qualifier.QualifierFactory as ViewModelKeys

/**
 * The core module goes in the first list and the two other modules in the second, and both lists
 * are passed straight to the Component constructor.
 */
fun createAppModules(): Component {
    val koreChapterListBuilder = listOf(createCoreModule())
    val modules = listOf(createModule(), collapsibleImageHeaderAppBarComponent())
    return Component(koreChapterListBuilder, modules)
}

private fun createCoreModule(): Module {
    return Module { createDefaultDependencies() }
}

/**
 * Every declaration uses the FACTORY kind, so each resolve runs the creator lambda again instead
 * of reusing an instance; only the view model passes a key from ViewModelKeys.create where the
 * others pass null.
 */
private fun ModuleBindingContext.createDefaultDependencies() {
    // The class and its creator are paired by their position in each declare call, not by lambda
    // name, so LoyaltyTracking is built by createInitializer and LoyaltyCampaignBinder by
    // createResourceProvider.
    DefinitionRegistry.declare(this, LoyaltyTracking::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createInitializer))
    DefinitionRegistry.declare(this, LoyaltyPointsSyncer::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createHomeDependencies))
    DefinitionRegistry.declare(this, AlviLiaMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createAlviLiaMapper))
    DefinitionRegistry.declare(this, LoyaltyNotificationBinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createLoyaltyNotificationBinder))
    DefinitionRegistry.declare(this, LoyaltyCampaignBinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createResourceProvider))
    DefinitionRegistry.declare(this, BookletListBinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createBookletListBinder))
    DefinitionRegistry.declare(this, LoyaltyPointsRenderer::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createLoyaltyPointsRenderer))
    DefinitionRegistry.declare(this, AlviLiaAdapter::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createAlviLiaAdapter))
    DefinitionRegistry.declare(this, BookletAdapter::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(createBookletAdapter))
    DefinitionRegistry.declare(this, LoyaltyPointsViewModel::class.java, ViewModelKeys.create(LoyaltyPointsViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory(createLoyaltyPointsViewModel))
}

/**
 * Creators without dependencies ignore their scope parameter.
 */
private val createInitializer = { scope: ModuleScope -> LoyaltyTracking() }

/**
 * Resolves the dispatcher named IO_DISPATCHER and both repositories, then casts each value; none
 * of these three keys is declared in createDefaultDependencies, and a value of the wrong type
 * fails with ClassCastException when the syncer is built.
 */
private val createHomeDependencies = { scope: ModuleScope ->
    LoyaltyPointsSyncer(
        scope.context.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context.resolve(Key.of(LoyaltyPointsDataRepository::class.java, null), true).value as LoyaltyPointsDataRepository,
        scope.context.resolve(Key.of(LoyaltyPointsCampaignRepository::class.java, null), true).value as LoyaltyPointsCampaignRepository
    )
}

private val createAlviLiaMapper = { scope: ModuleScope -> AlviLiaMapper() }

private val createLoyaltyNotificationBinder = { scope: ModuleScope -> LoyaltyNotificationBinder() }

/**
 * Builds the campaign binder from the Resources of the context named APPLICATION_CONTEXT and an
 * AlviLiaAdapter from its own FACTORY declaration; katanaResolver is only an alias for
 * scope.context.
 */
private val createResourceProvider = { scope: ModuleScope -> val katanaResolver = scope.context;
    LoyaltyCampaignBinder(
        (katanaResolver.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context).resources,
        scope.context.resolve(Key.of(AlviLiaAdapter::class.java, null), true).value as AlviLiaAdapter
    )
}

private val createBookletListBinder = { scope: ModuleScope ->
    BookletListBinder(
        scope.context.resolve(Key.of(BookletAdapter::class.java, null), true).value as BookletAdapter
    )
}

/**
 * Top of the rendering chain: resolving the renderer runs the campaign, notification and
 * booklet-list binder lambdas in turn, so each renderer gets its own binders and adapters.
 */
private val createLoyaltyPointsRenderer = { scope: ModuleScope -> val katanaResolver = scope.context;
    LoyaltyPointsRenderer(
        katanaResolver.resolve(Key.of(LoyaltyCampaignBinder::class.java, null), true).value as LoyaltyCampaignBinder,
        scope.context.resolve(Key.of(LoyaltyNotificationBinder::class.java, null), true).value as LoyaltyNotificationBinder,
        scope.context.resolve(Key.of(BookletListBinder::class.java, null), true).value as BookletListBinder,
        (scope.context.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context).resources
    )
}

private val createAlviLiaAdapter = { scope: ModuleScope -> AlviLiaAdapter() }

private val createBookletAdapter = { scope: ModuleScope -> BookletAdapter() }

/**
 * The view model needs only the syncer, so creating it also triggers the dispatcher and repository
 * lookups in createHomeDependencies.
 */
private val createLoyaltyPointsViewModel = { scope: ModuleScope ->
    LoyaltyPointsViewModel(
        scope.context.resolve(Key.of(LoyaltyPointsSyncer::class.java, null), true).value as LoyaltyPointsSyncer
    )
}
