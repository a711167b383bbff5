/*
 * Assembles a Katana dependency graph for the bonus, balance, dock, coupon and teaser classes it
 * names. buildAppModule wraps the single module from createCoreModule into a Component and passes
 * other components as its dependencies. registerDefinitions fills that module with one declaration
 * per type, each pointing at a private factory function further down. Every factory receives the
 * ModuleScope and pulls its constructor arguments through scope.context().resolve with a Key of
 * class plus optional name, then casts the value, so inputs are looked up only when the binding
 * itself is requested. All bindings are factories except the named SharedPreferences singleton, so
 * each lookup builds new objects that share that one preferences instance.
 */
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
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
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
 * The first list holds this component's own modules and the second holds the components it depends
 * on. Types the factories below request but registerDefinitions never declares, such as
 * CouponsRepository, BonusAccountRepository, SessionProvider, the "IO_DISPATCHER" dispatcher and
 * the "APPLICATION_CONTEXT" context, are looked for in those dependency components.
 */
fun buildAppModule(): Component =
    Component(
        listOf(createCoreModule()), listOf(
            collapsibleImageHeaderAppBarComponent(), CouponsModule.createCouponsModule(), createModule(), KatanaApplication.component()
        )
    )

/**
 * The Module lambda runs with the binding context as its receiver, and passing this on to
 * registerDefinitions places every declaration inside this module.
 */
private fun createCoreModule(): Module = Module {
    registerDefinitions(this)
}

/**
 * Each call passes the builder, the bound class, an optional name, a false flag, the kind and a
 * factory reference. The class and name together form the key that consumers and other factories
 * must use. For example, AppPreferences asks for SharedPreferences under "default_preferences".
 * The factory references are not called here, so the declarations need not follow dependency
 * order.
 */
@Suppress("LongMethod")
private fun registerDefinitions(builder: ModuleBindingContext) {
    // The bound value is a () -> RecyclerView.LayoutManager, but it is keyed by the erased
    // Function0 class with no name. Consumers therefore request Function0 and invoke the result to
    // obtain a layout manager.
    DefinitionRegistry.declare(
        builder, Function0::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createLayoutManagerProvider)
    )
    // Bound to createDockView, which builds a WelcomeAnimator with no dependencies.
    DefinitionRegistry.declare(
        builder, WelcomeAnimator::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createDockView)
    )
    DefinitionRegistry.declare(
        builder, HourOfDay::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createHourOfDay)
    )
    DefinitionRegistry.declare(
        builder, TransactionGrouper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createTransactionGrouper)
    )
    // This is the only SINGLETON in the module. Its name is part of the key, so a lookup for
    // SharedPreferences with a null name does not reach this binding.
    DefinitionRegistry.declare(
        builder, SharedPreferences::class.java, "default_preferences", false, Declaration.Kind.SINGLETON,
        DefinitionFactory(::provideSharedPreferences)
    )
    // As a factory, this yields a new AppPreferences on each lookup, but every instance wraps the
    // same singleton SharedPreferences.
    DefinitionRegistry.declare(
        builder, AppPreferences::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createPreferencesWrapper)
    )
    DefinitionRegistry.declare(
        builder, ConsentActions::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createConsentActions)
    )
    DefinitionRegistry.declare(
        builder, HubNavigationTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createHubNavigationTracker)
    )
    DefinitionRegistry.declare(
        builder, BonusTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBonusTracker)
    )
    DefinitionRegistry.declare(
        builder, BonusCouponTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBonusCouponTracker)
    )
    DefinitionRegistry.declare(
        builder, TeaserTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createTeaserTracker)
    )
    DefinitionRegistry.declare(
        builder, Clock::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createClock)
    )
    // DockWidgetOrderUseCase depends on the four bindings declared next:
    // BonusAccountExistenceCheck, PreferenceFlagAwaiter, BonusAccountFetch and FeatureGate.
    // Resolving it therefore builds each of those too.
    DefinitionRegistry.declare(
        builder, DockWidgetOrderUseCase::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createDockWidgetOrderUseCase)
    )
    DefinitionRegistry.declare(
        builder, PreferencesCleaner::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createPreferencesCleaner)
    )
    DefinitionRegistry.declare(
        builder, DockRepositoryRefresher::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createDockRepositoryRefresher)
    )
    DefinitionRegistry.declare(
        builder, BonusAccountExistenceCheck::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createBonusAccountExistenceCheck)
    )
    DefinitionRegistry.declare(
        builder, PreferenceFlagAwaiter::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createPreferenceFlagAwaiter)
    )
    DefinitionRegistry.declare(
        builder, BonusAccountFetch::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBonusAccountFetch)
    )
    DefinitionRegistry.declare(
        builder, FeatureGate::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createFeatureGate)
    )
    // UserBonusAccountLoader and BonusAccountLoader2 are built from identical dependencies but are
    // separate keys, so each must be requested by its own class.
    DefinitionRegistry.declare(
        builder, UserBonusAccountLoader::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createUserBonusAccountLoader)
    )
    DefinitionRegistry.declare(
        builder, BonusAccountLoader2::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBonusAccountLoader2)
    )
    DefinitionRegistry.declare(
        builder, RepositoryLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createRepositoryLoader)
    )
    DefinitionRegistry.declare(
        builder, BonusRepositoryRefresher::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createBonusRepositoryRefresher)
    )
    DefinitionRegistry.declare(
        builder, PickedBonusMissionsUseCase::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createPickedBonusMissionsUseCase)
    )
    DefinitionRegistry.declare(
        builder, CouponsStateLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createCouponsStateLoader)
    )
    DefinitionRegistry.declare(
        builder, ItemByIdLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createItemByIdLoader)
    )
    DefinitionRegistry.declare(
        builder, GetBonusBalanceUseCase::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createGetBonusBalanceUseCase)
    )
    DefinitionRegistry.declare(
        builder, RepositoryRefresher::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createRepositoryRefresher)
    )
    DefinitionRegistry.declare(
        builder, GetBonusHistoryUseCase::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createGetBonusHistoryUseCase)
    )
    DefinitionRegistry.declare(
        builder, BalanceLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBalanceLoader)
    )
    DefinitionRegistry.declare(
        builder, BonusTeaserDataUseCase::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createBonusTeaserDataUseCase)
    )
    DefinitionRegistry.declare(
        builder, DefaultPreferencesSaver::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createDefaultPreferencesSaver)
    )
    DefinitionRegistry.declare(
        builder, DefaultPreferencesLoader::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createDefaultPreferencesLoader)
    )
    DefinitionRegistry.declare(
        builder, GetAllTeaserDataUseCase::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createGetAllTeaserDataUseCase)
    )
    DefinitionRegistry.declare(
        builder, GetLoyaltyTeaserDataUseCase::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory(::createGetLoyaltyTeaserDataUseCase)
    )
    // All seven view model bindings from here to the end use a qualifier from
    // QualifierFactory.create for their own class instead of a null name. A consumer must build
    // that same qualifier to find them.
    DefinitionRegistry.declare(
        builder, PrivoZoViewModel::class.java, QualifierFactory.create(PrivoZoViewModel::class.java, null),
        false, Declaration.Kind.FACTORY, DefinitionFactory(::createPrivoZoViewModel)
    )
    // The factory names in this block do not follow the bound types. Each pairs by its return
    // type, so newBasketViewModel supplies HideBonusTeaserViewModel.
    DefinitionRegistry.declare(
        builder, HideBonusTeaserViewModel::class.java,
        QualifierFactory.create(HideBonusTeaserViewModel::class.java, null), false, Declaration.Kind.FACTORY,
        DefinitionFactory(::newBasketViewModel)
    )
    DefinitionRegistry.declare(
        builder, WidgetOrderViewModel::class.java, QualifierFactory.create(WidgetOrderViewModel::class.java, null),
        false, Declaration.Kind.FACTORY, DefinitionFactory(::newOrderViewModel)
    )
    DefinitionRegistry.declare(
        builder, BonusSubscriptionSharedViewModel::class.java,
        QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null), false, Declaration.Kind.FACTORY,
        DefinitionFactory(::newProductDetailViewModel)
    )
    DefinitionRegistry.declare(
        builder, BonusBalanceViewModel::class.java, QualifierFactory.create(BonusBalanceViewModel::class.java, null),
        false, Declaration.Kind.FACTORY, DefinitionFactory(::newCheckoutViewModel)
    )
    DefinitionRegistry.declare(
        builder, BonusTeaserViewModel::class.java, QualifierFactory.create(BonusTeaserViewModel::class.java, null),
        false, Declaration.Kind.FACTORY, DefinitionFactory(::newUserViewModel)
    )
    // The factory for TeaserViewModel calls loadTeaser before returning.
    DefinitionRegistry.declare(
        builder, TeaserViewModel::class.java, QualifierFactory.create(TeaserViewModel::class.java, null),
        false, Declaration.Kind.FACTORY, DefinitionFactory(::newCartViewModel)
    )
}

/**
 * Resolution chains through three bindings: PreferencesCleaner resolves AppPreferences, which
 * resolves the "default_preferences" SharedPreferences singleton.
 */
private fun newBasketViewModel(scope: ModuleScope): HideBonusTeaserViewModel =
    HideBonusTeaserViewModel(
        scope.context().resolve(Key.of(PreferencesCleaner::class.java, null), true).value as PreferencesCleaner
    )

/**
 * Both arguments are factories. Building DockWidgetOrderUseCase alone triggers eight further
 * lookups, so one WidgetOrderViewModel pulls in a sizeable subgraph.
 */
private fun newOrderViewModel(scope: ModuleScope): WidgetOrderViewModel =
    WidgetOrderViewModel(
        scope.context().resolve(Key.of(DockWidgetOrderUseCase::class.java, null), true).value as DockWidgetOrderUseCase,
        scope.context().resolve(Key.of(DockRepositoryRefresher::class.java, null), true).value as DockRepositoryRefresher
    )

/**
 * Eight arguments are passed positionally in constructor order. BonusAccountLoader is not declared
 * in registerDefinitions, unlike BonusAccountLoader2, so it comes from the dependency components
 * along with SubscriptionRepository, CouponsRepository and PushNotificationAttributesProvider.
 */
private fun newProductDetailViewModel(scope: ModuleScope): BonusSubscriptionSharedViewModel =
    BonusSubscriptionSharedViewModel(
        scope.context().resolve(Key.of(BonusAccountLoader::class.java, null), true).value as BonusAccountLoader,
        scope.context().resolve(Key.of(SubscriptionRepository::class.java, null), true).value as SubscriptionRepository,
        scope.context().resolve(Key.of(UserBonusAccountLoader::class.java, null), true).value as UserBonusAccountLoader,
        scope.context().resolve(Key.of(BonusAccountLoader2::class.java, null), true).value as BonusAccountLoader2,
        scope.context().resolve(Key.of(DefaultPreferencesSaver::class.java, null), true).value as DefaultPreferencesSaver,
        scope.context().resolve(Key.of(DefaultPreferencesLoader::class.java, null), true).value as DefaultPreferencesLoader,
        scope.context().resolve(Key.of(CouponsRepository::class.java, null), true).value as CouponsRepository,
        scope.context().resolve(Key.of(PushNotificationAttributesProvider::class.java, null), true)
            .value as PushNotificationAttributesProvider
    )

/**
 * The scope parameter goes unused. It keeps the same one-argument shape as every other factory
 * reference passed to DefinitionFactory.
 */
private fun createTransactionGrouper(scope: ModuleScope): TransactionGrouper = TransactionGrouper()

/**
 * RepositoryLoader, RepositoryRefresher and BalanceLoader are each built fresh, and each resolves
 * BalanceRepository on its own. BalanceLoader additionally resolves SessionProvider.
 */
private fun newCheckoutViewModel(scope: ModuleScope): BonusBalanceViewModel =
    BonusBalanceViewModel(
        scope.context().resolve(Key.of(RepositoryLoader::class.java, null), true).value as RepositoryLoader,
        scope.context().resolve(Key.of(RepositoryRefresher::class.java, null), true).value as RepositoryRefresher,
        scope.context().resolve(Key.of(BalanceLoader::class.java, null), true).value as BalanceLoader,
        scope.context().resolve(Key.of(TransactionGrouper::class.java, null), true).value as TransactionGrouper
    )

/**
 * The chain runs through BonusTeaserDataUseCase to RemoteConfigProvider and BonusViewModel.
 * Neither of those is declared here.
 */
private fun newUserViewModel(scope: ModuleScope): BonusTeaserViewModel = BonusTeaserViewModel(
    scope.context().resolve(Key.of(BonusTeaserDataUseCase::class.java, null), true).value as BonusTeaserDataUseCase
)

/**
 * apply calls loadTeaser on the new instance before it is returned. Because the binding is a
 * factory, every resolution of TeaserViewModel creates another instance and makes another
 * loadTeaser call.
 */
private fun newCartViewModel(scope: ModuleScope): TeaserViewModel = TeaserViewModel(
    scope.context().resolve(Key.of(GetLoyaltyTeaserDataUseCase::class.java, null), true)
        .value as GetLoyaltyTeaserDataUseCase
).apply { loadTeaser() }

/**
 * Runs behind the SINGLETON declaration. The application context is fetched under the
 * "APPLICATION_CONTEXT" name, and the preferences file name is the same string as the binding's
 * qualifier. With MODE_PRIVATE, Android keeps the file private to the app and returns the same
 * SharedPreferences object for a given name within a process.
 */
private fun provideSharedPreferences(scope: ModuleScope): SharedPreferences {
    val preferences = (scope.context().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true)
        .value as Context).getSharedPreferences(
        "default_preferences", Context.MODE_PRIVATE
    )
    return preferences
}

/**
 * The lookup must carry the "default_preferences" name. Otherwise it would not match the singleton
 * key declared in registerDefinitions.
 */
private fun createPreferencesWrapper(scope: ModuleScope): AppPreferences = AppPreferences(
    scope.context().resolve(Key.of(SharedPreferences::class.java, "default_preferences"), true).value as SharedPreferences
)

private fun createConsentActions(scope: ModuleScope): ConsentActions = ConsentActions()

private fun createHubNavigationTracker(scope: ModuleScope): HubNavigationTracker = HubNavigationTracker()

private fun createBonusTracker(scope: ModuleScope): BonusTracker = BonusTracker()

/**
 * Returns a lambda that captures the scope and calls createLayoutManager on every invocation. The
 * resource flag and context are read again on each call, and each caller gets its own manager
 * instance, which matters because a LayoutManager can be attached to only one RecyclerView.
 */
private fun createLayoutManagerProvider(scope: ModuleScope): () -> RecyclerView.LayoutManager =
    { createLayoutManager(scope) }

// Staggered two-column grid when the resource flag is set, a plain list otherwise.
private fun createLayoutManager(scope: ModuleScope): RecyclerView.LayoutManager =
    if ((scope.context().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context).resources.getBoolean(
            ResourceIds.resId
        )
    ) {
        // The first argument is the span count. With the flag true, items fill two vertically
        // scrolling columns.
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    } else {
        // The application context is resolved a second time here rather than reused from the
        // condition. LinearLayoutManager built from a context alone uses vertical orientation.
        LinearLayoutManager(scope.context().resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context)
    }

private fun createBonusCouponTracker(scope: ModuleScope): BonusCouponTracker = BonusCouponTracker()

private fun createTeaserTracker(scope: ModuleScope): TeaserTracker = TeaserTracker()

private fun createClock(scope: ModuleScope): Clock = Clock()

/**
 * Of the eight arguments, BonusAccountExistenceCheck, PreferenceFlagAwaiter, BonusAccountFetch and
 * FeatureGate are factories from this module. The dispatcher, PageStore, BasketStateProvider and
 * CouponsRepository come from the dependency components.
 */
private fun createDockWidgetOrderUseCase(scope: ModuleScope): DockWidgetOrderUseCase =
    DockWidgetOrderUseCase(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(PageStore::class.java, null), true).value as PageStore,
        scope.context().resolve(Key.of(BasketStateProvider::class.java, null), true).value as BasketStateProvider,
        scope.context().resolve(Key.of(CouponsRepository::class.java, null), true).value as CouponsRepository,
        scope.context().resolve(Key.of(BonusAccountExistenceCheck::class.java, null), true)
            .value as BonusAccountExistenceCheck,
        scope.context().resolve(Key.of(PreferenceFlagAwaiter::class.java, null), true).value as PreferenceFlagAwaiter,
        scope.context().resolve(Key.of(BonusAccountFetch::class.java, null), true).value as BonusAccountFetch,
        scope.context().resolve(Key.of(FeatureGate::class.java, null), true).value as FeatureGate
    )

/**
 * Wraps a fresh AppPreferences, which still reaches the shared "default_preferences" singleton
 * underneath.
 */
private fun createPreferencesCleaner(scope: ModuleScope): PreferencesCleaner = PreferencesCleaner(
    scope.context().resolve(Key.of(AppPreferences::class.java, null), true).value as AppPreferences
)

/**
 * Uses DockPreferencesStore, which is resolved from outside this module, not the SharedPreferences
 * binding declared here.
 */
private fun createDockRepositoryRefresher(scope: ModuleScope): DockRepositoryRefresher = DockRepositoryRefresher(
    scope.context().resolve(Key.of(DockPreferencesStore::class.java, null), true).value as DockPreferencesStore
)

/**
 * This factory and the three that follow share a shape. Each pairs the "IO_DISPATCHER" dispatcher
 * with one data source: BonusAccountRepository twice, AppPreferences once and
 * FeatureToggleRepository once.
 */
private fun createBonusAccountExistenceCheck(scope: ModuleScope): BonusAccountExistenceCheck =
    BonusAccountExistenceCheck(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BonusAccountRepository::class.java, null), true).value as BonusAccountRepository
    )

private fun createPreferenceFlagAwaiter(scope: ModuleScope): PreferenceFlagAwaiter =
    PreferenceFlagAwaiter(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(AppPreferences::class.java, null), true).value as AppPreferences
    )

private fun createBonusAccountFetch(scope: ModuleScope): BonusAccountFetch =
    BonusAccountFetch(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BonusAccountRepository::class.java, null), true).value as BonusAccountRepository
    )

private fun createFeatureGate(scope: ModuleScope): FeatureGate =
    FeatureGate(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(FeatureToggleRepository::class.java, null), true).value as FeatureToggleRepository
    )

/**
 * Registered under WelcomeAnimator and built with no dependencies.
 */
private fun createDockView(scope: ModuleScope): WelcomeAnimator = WelcomeAnimator()

/**
 * Takes the same three inputs as createBonusAccountLoader2 below. Each call resolves its own
 * dispatcher, repository and session lookups.
 */
private fun createUserBonusAccountLoader(scope: ModuleScope): UserBonusAccountLoader =
    UserBonusAccountLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BonusAccountRepository::class.java, null), true).value as BonusAccountRepository,
        scope.context().resolve(Key.of(SessionProvider::class.java, null), true).value as SessionProvider
    )

private fun createBonusAccountLoader2(scope: ModuleScope): BonusAccountLoader2 =
    BonusAccountLoader2(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BonusAccountRepository::class.java, null), true).value as BonusAccountRepository,
        scope.context().resolve(Key.of(SessionProvider::class.java, null), true).value as SessionProvider
    )

/**
 * RepositoryLoader, ItemByIdLoader, RepositoryRefresher and BalanceLoader all resolve
 * BalanceRepository. Any change to that binding's key affects all four.
 */
private fun createRepositoryLoader(scope: ModuleScope): RepositoryLoader =
    RepositoryLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BalanceRepository::class.java, null), true).value as BalanceRepository
    )

private fun createBonusRepositoryRefresher(scope: ModuleScope): BonusRepositoryRefresher =
    BonusRepositoryRefresher(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BonusRepository::class.java, null), true).value as BonusRepository
    )

/**
 * Pairs the IO dispatcher with BonusMissionRepository. The resulting use case is consumed by
 * createPrivoZoViewModel.
 */
private fun createPickedBonusMissionsUseCase(scope: ModuleScope): PickedBonusMissionsUseCase =
    PickedBonusMissionsUseCase(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BonusMissionRepository::class.java, null), true).value as BonusMissionRepository
    )

private fun createCouponsStateLoader(scope: ModuleScope): CouponsStateLoader =
    CouponsStateLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(CouponsRepository::class.java, null), true).value as CouponsRepository
    )

private fun createItemByIdLoader(scope: ModuleScope): ItemByIdLoader =
    ItemByIdLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BalanceRepository::class.java, null), true).value as BalanceRepository
    )

/**
 * Unlike most use cases here, this one and GetBonusHistoryUseCase receive no dispatcher, only
 * BonusRepository.
 */
private fun createGetBonusBalanceUseCase(scope: ModuleScope): GetBonusBalanceUseCase = GetBonusBalanceUseCase(
    scope.context().resolve(Key.of(BonusRepository::class.java, null), true).value as BonusRepository
)

private fun createRepositoryRefresher(scope: ModuleScope): RepositoryRefresher =
    RepositoryRefresher(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BalanceRepository::class.java, null), true).value as BalanceRepository
    )

private fun createGetBonusHistoryUseCase(scope: ModuleScope): GetBonusHistoryUseCase = GetBonusHistoryUseCase(
    scope.context().resolve(Key.of(BonusRepository::class.java, null), true).value as BonusRepository
)

private fun createHourOfDay(scope: ModuleScope): HourOfDay = HourOfDay()

/**
 * Adds SessionProvider to the dispatcher and repository pair that the other BalanceRepository
 * consumers use.
 */
private fun createBalanceLoader(scope: ModuleScope): BalanceLoader =
    BalanceLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(BalanceRepository::class.java, null), true).value as BalanceRepository,
        scope.context().resolve(Key.of(SessionProvider::class.java, null), true).value as SessionProvider
    )

/**
 * Resolves BonusViewModel as a dependency of a use case. That view model, like
 * RemoteConfigProvider, is not declared in this module.
 */
private fun createBonusTeaserDataUseCase(scope: ModuleScope): BonusTeaserDataUseCase =
    BonusTeaserDataUseCase(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(RemoteConfigProvider::class.java, null), true).value as RemoteConfigProvider,
        scope.context().resolve(Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel
    )

/**
 * The saver and the loader below are built from the same dispatcher and DockPreferencesStore pair,
 * so both operate against that one store.
 */
private fun createDefaultPreferencesSaver(scope: ModuleScope): DefaultPreferencesSaver =
    DefaultPreferencesSaver(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(DockPreferencesStore::class.java, null), true).value as DockPreferencesStore
    )

private fun createDefaultPreferencesLoader(scope: ModuleScope): DefaultPreferencesLoader =
    DefaultPreferencesLoader(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(DockPreferencesStore::class.java, null), true).value as DockPreferencesStore
    )

/**
 * GetAllTeaserDataUseCase is requested directly and also by the loyalty use case below, which gets
 * its own fresh instance.
 */
private fun createGetAllTeaserDataUseCase(scope: ModuleScope): GetAllTeaserDataUseCase =
    GetAllTeaserDataUseCase(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(SettingsRepository::class.java, null), true).value as SettingsRepository
    )

/**
 * Completes the TeaserViewModel chain: TeaserViewModel resolves GetLoyaltyTeaserDataUseCase, which
 * resolves GetAllTeaserDataUseCase, which reaches SettingsRepository. BonusViewModel and
 * BonusAccountRepository come from outside this module.
 */
private fun createGetLoyaltyTeaserDataUseCase(scope: ModuleScope): GetLoyaltyTeaserDataUseCase =
    GetLoyaltyTeaserDataUseCase(
        scope.context().resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value as CoroutineDispatcher,
        scope.context().resolve(Key.of(GetAllTeaserDataUseCase::class.java, null), true).value as GetAllTeaserDataUseCase,
        scope.context().resolve(Key.of(BonusViewModel::class.java, null), true).value as BonusViewModel,
        scope.context().resolve(Key.of(BonusAccountRepository::class.java, null), true).value as BonusAccountRepository
    )

/**
 * All six arguments are factories declared in this module and are built fresh for each
 * PrivoZoViewModel. Their repositories, BonusRepository, BonusMissionRepository and
 * CouponsRepository, are resolved from the dependency components.
 */
private fun createPrivoZoViewModel(scope: ModuleScope): PrivoZoViewModel =
    PrivoZoViewModel(
        scope.context().resolve(Key.of(BonusRepositoryRefresher::class.java, null), true).value as BonusRepositoryRefresher,
        scope.context().resolve(Key.of(PickedBonusMissionsUseCase::class.java, null), true)
            .value as PickedBonusMissionsUseCase,
        scope.context().resolve(Key.of(CouponsStateLoader::class.java, null), true).value as CouponsStateLoader,
        scope.context().resolve(Key.of(GetBonusBalanceUseCase::class.java, null), true).value as GetBonusBalanceUseCase,
        scope.context().resolve(Key.of(GetBonusHistoryUseCase::class.java, null), true).value as GetBonusHistoryUseCase,
        scope.context().resolve(Key.of(BonusCouponTracker::class.java, null), true).value as BonusCouponTracker
    )
