package app.di17

import account.bonus.BonusAccountExistenceCheck
import account.bonus.BonusAccountFetch
import account.bonus.PreferenceFlagAwaiter
import account.bonus.PreferencesCleaner
import android.content.Context
import android.content.SharedPreferences
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.account.BonusAccountLoader
import app.account.BonusAccountLoader2
import app.account.DefaultPreferencesLoader
import app.account.DefaultPreferencesSaver
import app.account.UserBonusAccountLoader
import app.balance.BalanceLoader
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.bonus.subscription.BonusTeaserViewModel
import app.bonus.tracking.BonusCouponTracker
import app.coupons.di.CouponsModule
import app.featuretoggle.FeatureGate
import app.preferences2.AppPreferences
import app.res.KatanaApplication
import app.res.ResourceIds
import app.teaser.TeaserTracker
import app.teaser2.TeaserViewModel
import app.widget.HideBonusTeaserViewModel
import app.widget.WidgetOrderViewModel
import balancedata.BalanceRepository
import basket.BasketStateProvider
import bonus.domain.BonusTeaserDataUseCase
import bonus.usecase.PickedBonusMissionsUseCase
import bonusaccount.BonusAccountRepository
import privozo.PrivoZoViewModel
import bonusdata.BonusRepository
import bonusmodule.createModule
import cysafen.BonusTracker
import viewmodel.BonusViewModel
import clock.Clock
import consent7.ConsentActions
import coupons.CouponsStateLoader
import couponsdata.CouponsRepository
import de.mineto.app.dock.view.WelcomeAnimator
import de.mineto.app.style.view.header.image.injection.collapsibleImageHeaderAppBarComponent
import dock.bonus.usecase.BonusRepositoryRefresher
import dock.bonus.usecase.GetBonusBalanceUseCase
import dock.bonus.usecase.GetBonusHistoryUseCase
import dock.widget.DockRepositoryRefresher
import dock.widget.DockWidgetOrderUseCase
import dockprefs.DockPreferencesStore
import scope.ModuleScope
import featureflags.FeatureToggleRepository
import kotlinx.coroutines.CoroutineDispatcher
import ledger.TransactionGrouper
import missions.BonusMissionRepository
import navigation4.HubNavigationTracker
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.o_2
import visits.PageStore
import push.PushNotificationAttributesProvider
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import remoteconfig.RemoteConfigProvider
import repository.loader.ItemByIdLoader
import repository.loader.RepositoryLoader
import repository.loader.RepositoryRefresher
import session.SessionProvider
import settings.SettingsRepository
import subscription.SubscriptionRepository
import teaser.loyalty.GetAllTeaserDataUseCase
import teaser.loyalty.GetLoyaltyTeaserDataUseCase
import util.time.HourOfDay

/**
 * The core definitions go in the first list and the other modules in the second.
 */
fun buildAppModule(): b_2 =
    b_2(
        listOf(createCoreModule()), listOf(
            collapsibleImageHeaderAppBarComponent(), CouponsModule.createCouponsModule(), createModule(), KatanaApplication.component()
        )
    )

/**
 * All core definitions are registered through the builder that Module hands to this block.
 */
private fun createCoreModule(): Module = Module {
    registerDefinitions(this)
}

/**
 * Every definition here is FACTORY, built anew on each resolution, except the SharedPreferences.
 * Collaborators resolved below but not registered in this function are defined outside it:
 * repositories, PageStore, the context under "APPLICATION_CONTEXT" and the dispatcher under
 * "IO_DISPATCHER". They must be reachable from the modules combined in buildAppModule.
 */
@Suppress("LongMethod")
private fun registerDefinitions(builder: o_2) {
    // The key is the erased Function0 class with no qualifier, so it records nothing about the
    // returned type. Another unqualified Function0 definition would compete for the same key.
    DefinitionRegistry.declare(
        builder, Function0::class.java, null, false, f_2.a_2.FACTORY, g_2(::createLayoutManagerProvider)
    )
    DefinitionRegistry.declare(
        builder, WelcomeAnimator::class.java, null, false, f_2.a_2.FACTORY, g_2(::createDockView)
    )
    DefinitionRegistry.declare(
        builder, HourOfDay::class.java, null, false, f_2.a_2.FACTORY, g_2(::createHourOfDay)
    )
    DefinitionRegistry.declare(
        builder, TransactionGrouper::class.java, null, false, f_2.a_2.FACTORY, g_2(::createTransactionGrouper)
    )
    // This is the only SINGLETON here. Every AppPreferences wraps this one SharedPreferences
    // instance, and PreferencesCleaner and PreferenceFlagAwaiter reach it through AppPreferences,
    // so a write or clear through any of them is seen by all. The qualifier string must stay
    // identical to the one createPreferencesWrapper asks for, or that lookup stops finding this
    // definition.
    DefinitionRegistry.declare(
        builder, SharedPreferences::class.java, "default_preferences", false, f_2.a_2.SINGLETON,
        g_2(::provideSharedPreferences)
    )
    DefinitionRegistry.declare(
        builder, AppPreferences::class.java, null, false, f_2.a_2.FACTORY, g_2(::createPreferencesWrapper)
    )
    DefinitionRegistry.declare(
        builder, ConsentActions::class.java, null, false, f_2.a_2.FACTORY, g_2(::createConsentActions)
    )
    DefinitionRegistry.declare(
        builder, HubNavigationTracker::class.java, null, false, f_2.a_2.FACTORY, g_2(::createHubNavigationTracker)
    )
    DefinitionRegistry.declare(
        builder, BonusTracker::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBonusTracker)
    )
    DefinitionRegistry.declare(
        builder, BonusCouponTracker::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBonusCouponTracker)
    )
    DefinitionRegistry.declare(
        builder, TeaserTracker::class.java, null, false, f_2.a_2.FACTORY, g_2(::createTeaserTracker)
    )
    DefinitionRegistry.declare(
        builder, Clock::class.java, null, false, f_2.a_2.FACTORY, g_2(::createClock)
    )
    DefinitionRegistry.declare(
        builder, DockWidgetOrderUseCase::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createDockWidgetOrderUseCase)
    )
    DefinitionRegistry.declare(
        builder, PreferencesCleaner::class.java, null, false, f_2.a_2.FACTORY, g_2(::createPreferencesCleaner)
    )
    DefinitionRegistry.declare(
        builder, DockRepositoryRefresher::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createDockRepositoryRefresher)
    )
    DefinitionRegistry.declare(
        builder, BonusAccountExistenceCheck::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createBonusAccountExistenceCheck)
    )
    DefinitionRegistry.declare(
        builder, PreferenceFlagAwaiter::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createPreferenceFlagAwaiter)
    )
    DefinitionRegistry.declare(
        builder, BonusAccountFetch::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBonusAccountFetch)
    )
    DefinitionRegistry.declare(
        builder, FeatureGate::class.java, null, false, f_2.a_2.FACTORY, g_2(::createFeatureGate)
    )
    DefinitionRegistry.declare(
        builder, UserBonusAccountLoader::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createUserBonusAccountLoader)
    )
    DefinitionRegistry.declare(
        builder, BonusAccountLoader2::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBonusAccountLoader2)
    )
    DefinitionRegistry.declare(
        builder, RepositoryLoader::class.java, null, false, f_2.a_2.FACTORY, g_2(::createRepositoryLoader)
    )
    DefinitionRegistry.declare(
        builder, BonusRepositoryRefresher::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createBonusRepositoryRefresher)
    )
    DefinitionRegistry.declare(
        builder, PickedBonusMissionsUseCase::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createPickedBonusMissionsUseCase)
    )
    DefinitionRegistry.declare(
        builder, CouponsStateLoader::class.java, null, false, f_2.a_2.FACTORY, g_2(::createCouponsStateLoader)
    )
    DefinitionRegistry.declare(
        builder, ItemByIdLoader::class.java, null, false, f_2.a_2.FACTORY, g_2(::createItemByIdLoader)
    )
    DefinitionRegistry.declare(
        builder, GetBonusBalanceUseCase::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createGetBonusBalanceUseCase)
    )
    DefinitionRegistry.declare(
        builder, RepositoryRefresher::class.java, null, false, f_2.a_2.FACTORY, g_2(::createRepositoryRefresher)
    )
    DefinitionRegistry.declare(
        builder, GetBonusHistoryUseCase::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createGetBonusHistoryUseCase)
    )
    DefinitionRegistry.declare(
        builder, BalanceLoader::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBalanceLoader)
    )
    DefinitionRegistry.declare(
        builder, BonusTeaserDataUseCase::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createBonusTeaserDataUseCase)
    )
    DefinitionRegistry.declare(
        builder, DefaultPreferencesSaver::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createDefaultPreferencesSaver)
    )
    DefinitionRegistry.declare(
        builder, DefaultPreferencesLoader::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createDefaultPreferencesLoader)
    )
    DefinitionRegistry.declare(
        builder, GetAllTeaserDataUseCase::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createGetAllTeaserDataUseCase)
    )
    DefinitionRegistry.declare(
        builder, GetLoyaltyTeaserDataUseCase::class.java, null, false, f_2.a_2.FACTORY,
        g_2(::createGetLoyaltyTeaserDataUseCase)
    )
    // The view models are keyed by a name that QualifierFactory.nameFor derives from their class,
    // while the other definitions here use a null qualifier. A lookup for one of these view models
    // must pass that same derived name.
    DefinitionRegistry.declare(
        builder, PrivoZoViewModel::class.java, QualifierFactory.create(PrivoZoViewModel::class.java, null),
        false, f_2.a_2.FACTORY, g_2(::createPrivoZoViewModel)
    )
    DefinitionRegistry.declare(
        builder, HideBonusTeaserViewModel::class.java,
        QualifierFactory.create(HideBonusTeaserViewModel::class.java, null), false, f_2.a_2.FACTORY,
        g_2(::newBasketViewModel)
    )
    DefinitionRegistry.declare(
        builder, WidgetOrderViewModel::class.java, QualifierFactory.create(WidgetOrderViewModel::class.java, null),
        false, f_2.a_2.FACTORY, g_2(::newOrderViewModel)
    )
    DefinitionRegistry.declare(
        builder, BonusSubscriptionSharedViewModel::class.java,
        QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null), false, f_2.a_2.FACTORY,
        g_2(::newProductDetailViewModel)
    )
    DefinitionRegistry.declare(
        builder, BonusBalanceViewModel::class.java, QualifierFactory.create(BonusBalanceViewModel::class.java, null),
        false, f_2.a_2.FACTORY, g_2(::newCheckoutViewModel)
    )
    DefinitionRegistry.declare(
        builder, BonusTeaserViewModel::class.java, QualifierFactory.create(BonusTeaserViewModel::class.java, null),
        false, f_2.a_2.FACTORY, g_2(::newUserViewModel)
    )
    DefinitionRegistry.declare(
        builder, TeaserViewModel::class.java, QualifierFactory.create(TeaserViewModel::class.java, null),
        false, f_2.a_2.FACTORY, g_2(::newCartViewModel)
    )
}

/**
 * This is registered for HideBonusTeaserViewModel. Each new*ViewModel factory is tied to its type
 * only by the registration above, not by its name. Each `as` cast is unchecked by the compiler, so
 * a definition of the wrong type under a key fails with ClassCastException only when this factory
 * runs.
 */
private fun newBasketViewModel(scope: ModuleScope): HideBonusTeaserViewModel =
    HideBonusTeaserViewModel(
        scope.context().f(m_2.b_2.b(PreferencesCleaner::class.java, null), true).a() as PreferencesCleaner
    )

private fun newOrderViewModel(scope: ModuleScope): WidgetOrderViewModel =
    WidgetOrderViewModel(
        scope.context().f(m_2.b_2.b(DockWidgetOrderUseCase::class.java, null), true).a() as DockWidgetOrderUseCase,
        scope.context().f(m_2.b_2.b(DockRepositoryRefresher::class.java, null), true).a() as DockRepositoryRefresher
    )

/**
 * Arguments are passed in constructor order. All eight types are distinct, so swapping two lookups
 * fails at the cast instead of passing a wrong object silently.
 */
private fun newProductDetailViewModel(scope: ModuleScope): BonusSubscriptionSharedViewModel =
    BonusSubscriptionSharedViewModel(
        scope.context().f(m_2.b_2.b(BonusAccountLoader::class.java, null), true).a() as BonusAccountLoader,
        scope.context().f(m_2.b_2.b(SubscriptionRepository::class.java, null), true).a() as SubscriptionRepository,
        scope.context().f(m_2.b_2.b(UserBonusAccountLoader::class.java, null), true).a() as UserBonusAccountLoader,
        scope.context().f(m_2.b_2.b(BonusAccountLoader2::class.java, null), true).a() as BonusAccountLoader2,
        scope.context().f(m_2.b_2.b(DefaultPreferencesSaver::class.java, null), true).a() as DefaultPreferencesSaver,
        scope.context().f(m_2.b_2.b(DefaultPreferencesLoader::class.java, null), true).a() as DefaultPreferencesLoader,
        scope.context().f(m_2.b_2.b(CouponsRepository::class.java, null), true).a() as CouponsRepository,
        scope.context().f(m_2.b_2.b(PushNotificationAttributesProvider::class.java, null), true)
            .a() as PushNotificationAttributesProvider
    )

private fun createTransactionGrouper(scope: ModuleScope): TransactionGrouper = TransactionGrouper()

/**
 * RepositoryLoader, RepositoryRefresher and BalanceLoader each resolve BalanceRepository
 * separately. They share one instance only if BalanceRepository's own definition is a singleton.
 */
private fun newCheckoutViewModel(scope: ModuleScope): BonusBalanceViewModel =
    BonusBalanceViewModel(
        scope.context().f(m_2.b_2.b(RepositoryLoader::class.java, null), true).a() as RepositoryLoader,
        scope.context().f(m_2.b_2.b(RepositoryRefresher::class.java, null), true).a() as RepositoryRefresher,
        scope.context().f(m_2.b_2.b(BalanceLoader::class.java, null), true).a() as BalanceLoader,
        scope.context().f(m_2.b_2.b(TransactionGrouper::class.java, null), true).a() as TransactionGrouper
    )

private fun newUserViewModel(scope: ModuleScope): BonusTeaserViewModel = BonusTeaserViewModel(
    scope.context().f(m_2.b_2.b(BonusTeaserDataUseCase::class.java, null), true).a() as BonusTeaserDataUseCase
)

/**
 * loadTeaser runs inside apply, right after construction and before the view model is handed out,
 * so every resolution starts a load. Because the definition is FACTORY, two lookups mean two view
 * models and two loads.
 */
private fun newCartViewModel(scope: ModuleScope): TeaserViewModel = TeaserViewModel(
    scope.context().f(m_2.b_2.b(GetLoyaltyTeaserDataUseCase::class.java, null), true)
        .a() as GetLoyaltyTeaserDataUseCase
).apply { loadTeaser() }

/**
 * This runs once, since its definition is SINGLETON. It reads the context registered under
 * "APPLICATION_CONTEXT".
 */
private fun provideSharedPreferences(scope: ModuleScope): SharedPreferences {
    // The name passed to getSharedPreferences selects the file on disk. Renaming it starts from an
    // empty file and leaves the stored values under the old name. MODE_PRIVATE keeps the file
    // readable only by this app.
    val preferences = (scope.context().f(m_2.b_2.b(Context::class.java, "APPLICATION_CONTEXT"), true)
        .a() as Context).getSharedPreferences(
        "default_preferences", Context.MODE_PRIVATE
    )
    return preferences
}

private fun createPreferencesWrapper(scope: ModuleScope): AppPreferences = AppPreferences(
    scope.context().f(m_2.b_2.b(SharedPreferences::class.java, "default_preferences"), true).a() as SharedPreferences
)

private fun createConsentActions(scope: ModuleScope): ConsentActions = ConsentActions()

private fun createHubNavigationTracker(scope: ModuleScope): HubNavigationTracker = HubNavigationTracker()

private fun createBonusTracker(scope: ModuleScope): BonusTracker = BonusTracker()

/**
 * This returns a function rather than a layout manager, so each call builds a new one. A
 * RecyclerView.LayoutManager can be attached to only one RecyclerView at a time, so one shared
 * instance could not serve two lists. The resource flag is also read on each call, not once at
 * registration.
 */
private fun createLayoutManagerProvider(scope: ModuleScope): () -> RecyclerView.LayoutManager =
    { createLayoutManager(scope) }

// Staggered two-column grid when the resource flag is set, a plain list otherwise.
private fun createLayoutManager(scope: ModuleScope): RecyclerView.LayoutManager =
    if ((scope.context().f(m_2.b_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context).resources.getBoolean(
            ResourceIds.resId
        )
    ) {
        // Two columns, scrolling vertically. The span count is fixed here and not read from
        // resources.
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    } else {
        // A LinearLayoutManager built from only a context is vertical, the same direction as the
        // grid branch.
        LinearLayoutManager(scope.context().f(m_2.b_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context)
    }

private fun createBonusCouponTracker(scope: ModuleScope): BonusCouponTracker = BonusCouponTracker()

private fun createTeaserTracker(scope: ModuleScope): TeaserTracker = TeaserTracker()

private fun createClock(scope: ModuleScope): Clock = Clock()

/**
 * Since every collaborator here is FACTORY, each WidgetOrderViewModel gets its own
 * BonusAccountExistenceCheck, PreferenceFlagAwaiter, BonusAccountFetch and FeatureGate. The
 * PreferenceFlagAwaiter still reads the single shared SharedPreferences through its
 * AppPreferences.
 */
private fun createDockWidgetOrderUseCase(scope: ModuleScope): DockWidgetOrderUseCase =
    DockWidgetOrderUseCase(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(PageStore::class.java, null), true).a() as PageStore,
        scope.context().f(m_2.b_2.b(BasketStateProvider::class.java, null), true).a() as BasketStateProvider,
        scope.context().f(m_2.b_2.b(CouponsRepository::class.java, null), true).a() as CouponsRepository,
        scope.context().f(m_2.b_2.b(BonusAccountExistenceCheck::class.java, null), true)
            .a() as BonusAccountExistenceCheck,
        scope.context().f(m_2.b_2.b(PreferenceFlagAwaiter::class.java, null), true).a() as PreferenceFlagAwaiter,
        scope.context().f(m_2.b_2.b(BonusAccountFetch::class.java, null), true).a() as BonusAccountFetch,
        scope.context().f(m_2.b_2.b(FeatureGate::class.java, null), true).a() as FeatureGate
    )

/**
 * AppPreferences is built fresh, but it wraps the singleton SharedPreferences, so clearing through
 * this cleaner empties the data every other AppPreferences reads.
 */
private fun createPreferencesCleaner(scope: ModuleScope): PreferencesCleaner = PreferencesCleaner(
    scope.context().f(m_2.b_2.b(AppPreferences::class.java, null), true).a() as AppPreferences
)

private fun createDockRepositoryRefresher(scope: ModuleScope): DockRepositoryRefresher = DockRepositoryRefresher(
    scope.context().f(m_2.b_2.b(DockPreferencesStore::class.java, null), true).a() as DockPreferencesStore
)

/**
 * The dispatcher is looked up by the exact string "IO_DISPATCHER", as in every loader and use case
 * below. A differently spelled qualifier would not resolve to the same definition.
 */
private fun createBonusAccountExistenceCheck(scope: ModuleScope): BonusAccountExistenceCheck =
    BonusAccountExistenceCheck(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BonusAccountRepository::class.java, null), true).a() as BonusAccountRepository
    )

private fun createPreferenceFlagAwaiter(scope: ModuleScope): PreferenceFlagAwaiter =
    PreferenceFlagAwaiter(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(AppPreferences::class.java, null), true).a() as AppPreferences
    )

private fun createBonusAccountFetch(scope: ModuleScope): BonusAccountFetch =
    BonusAccountFetch(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BonusAccountRepository::class.java, null), true).a() as BonusAccountRepository
    )

private fun createFeatureGate(scope: ModuleScope): FeatureGate =
    FeatureGate(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(FeatureToggleRepository::class.java, null), true).a() as FeatureToggleRepository
    )

private fun createDockView(scope: ModuleScope): WelcomeAnimator = WelcomeAnimator()

private fun createUserBonusAccountLoader(scope: ModuleScope): UserBonusAccountLoader =
    UserBonusAccountLoader(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BonusAccountRepository::class.java, null), true).a() as BonusAccountRepository,
        scope.context().f(m_2.b_2.b(SessionProvider::class.java, null), true).a() as SessionProvider
    )

private fun createBonusAccountLoader2(scope: ModuleScope): BonusAccountLoader2 =
    BonusAccountLoader2(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BonusAccountRepository::class.java, null), true).a() as BonusAccountRepository,
        scope.context().f(m_2.b_2.b(SessionProvider::class.java, null), true).a() as SessionProvider
    )

private fun createRepositoryLoader(scope: ModuleScope): RepositoryLoader =
    RepositoryLoader(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BalanceRepository::class.java, null), true).a() as BalanceRepository
    )

private fun createBonusRepositoryRefresher(scope: ModuleScope): BonusRepositoryRefresher =
    BonusRepositoryRefresher(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BonusRepository::class.java, null), true).a() as BonusRepository
    )

private fun createPickedBonusMissionsUseCase(scope: ModuleScope): PickedBonusMissionsUseCase =
    PickedBonusMissionsUseCase(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BonusMissionRepository::class.java, null), true).a() as BonusMissionRepository
    )

private fun createCouponsStateLoader(scope: ModuleScope): CouponsStateLoader =
    CouponsStateLoader(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(CouponsRepository::class.java, null), true).a() as CouponsRepository
    )

private fun createItemByIdLoader(scope: ModuleScope): ItemByIdLoader =
    ItemByIdLoader(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BalanceRepository::class.java, null), true).a() as BalanceRepository
    )

private fun createGetBonusBalanceUseCase(scope: ModuleScope): GetBonusBalanceUseCase = GetBonusBalanceUseCase(
    scope.context().f(m_2.b_2.b(BonusRepository::class.java, null), true).a() as BonusRepository
)

private fun createRepositoryRefresher(scope: ModuleScope): RepositoryRefresher =
    RepositoryRefresher(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BalanceRepository::class.java, null), true).a() as BalanceRepository
    )

private fun createGetBonusHistoryUseCase(scope: ModuleScope): GetBonusHistoryUseCase = GetBonusHistoryUseCase(
    scope.context().f(m_2.b_2.b(BonusRepository::class.java, null), true).a() as BonusRepository
)

private fun createHourOfDay(scope: ModuleScope): HourOfDay = HourOfDay()

private fun createBalanceLoader(scope: ModuleScope): BalanceLoader =
    BalanceLoader(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(BalanceRepository::class.java, null), true).a() as BalanceRepository,
        scope.context().f(m_2.b_2.b(SessionProvider::class.java, null), true).a() as SessionProvider
    )

private fun createBonusTeaserDataUseCase(scope: ModuleScope): BonusTeaserDataUseCase =
    BonusTeaserDataUseCase(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(RemoteConfigProvider::class.java, null), true).a() as RemoteConfigProvider,
        scope.context().f(m_2.b_2.b(BonusViewModel::class.java, null), true).a() as BonusViewModel
    )

private fun createDefaultPreferencesSaver(scope: ModuleScope): DefaultPreferencesSaver =
    DefaultPreferencesSaver(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(DockPreferencesStore::class.java, null), true).a() as DockPreferencesStore
    )

private fun createDefaultPreferencesLoader(scope: ModuleScope): DefaultPreferencesLoader =
    DefaultPreferencesLoader(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(DockPreferencesStore::class.java, null), true).a() as DockPreferencesStore
    )

private fun createGetAllTeaserDataUseCase(scope: ModuleScope): GetAllTeaserDataUseCase =
    GetAllTeaserDataUseCase(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(SettingsRepository::class.java, null), true).a() as SettingsRepository
    )

/**
 * GetAllTeaserDataUseCase is resolved afresh here, so this use case never shares that instance
 * with any other consumer of the type.
 */
private fun createGetLoyaltyTeaserDataUseCase(scope: ModuleScope): GetLoyaltyTeaserDataUseCase =
    GetLoyaltyTeaserDataUseCase(
        scope.context().f(m_2.b_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a() as CoroutineDispatcher,
        scope.context().f(m_2.b_2.b(GetAllTeaserDataUseCase::class.java, null), true).a() as GetAllTeaserDataUseCase,
        scope.context().f(m_2.b_2.b(BonusViewModel::class.java, null), true).a() as BonusViewModel,
        scope.context().f(m_2.b_2.b(BonusAccountRepository::class.java, null), true).a() as BonusAccountRepository
    )

private fun createPrivoZoViewModel(scope: ModuleScope): PrivoZoViewModel =
    PrivoZoViewModel(
        scope.context().f(m_2.b_2.b(BonusRepositoryRefresher::class.java, null), true).a() as BonusRepositoryRefresher,
        scope.context().f(m_2.b_2.b(PickedBonusMissionsUseCase::class.java, null), true)
            .a() as PickedBonusMissionsUseCase,
        scope.context().f(m_2.b_2.b(CouponsStateLoader::class.java, null), true).a() as CouponsStateLoader,
        scope.context().f(m_2.b_2.b(GetBonusBalanceUseCase::class.java, null), true).a() as GetBonusBalanceUseCase,
        scope.context().f(m_2.b_2.b(GetBonusHistoryUseCase::class.java, null), true).a() as GetBonusHistoryUseCase,
        scope.context().f(m_2.b_2.b(BonusCouponTracker::class.java, null), true).a() as BonusCouponTracker
    )
