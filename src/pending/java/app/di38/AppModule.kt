/*
 * Registers a dependency-injection module that tells a resolver how to build the bonus, mission,
 * balance, coupon and shop objects the screens need. createAppModule records one binding per class
 * through DefinitionRegistry.declare, and each binding points at a private create function further
 * down. Each create function fetches its constructor arguments from scope.resolver with
 * Key.of(type, qualifier), so one resolve can set off a chain of other create functions, ending at
 * classes with empty constructors. Many services take a CoroutineDispatcher looked up under the
 * IO_DISPATCHER qualifier. View models are registered last and draw on the mappers, use cases and
 * loaders declared before them.
 */
package app.di38

import balance.BalanceRepository
import missiondata.BonusMissionRepository
import favorites.FavoriteRepository
import coupondetails.CouponDetailsViewModel
import missionlist.BonusMissionsWithTeaserViewModel
import app.search.suggestions.ShopSearchUseCase
import app.sync.SyncApi
import environment.EnvironmentUrls
import app.store.SuspendStore
import app.coroutines3.Refresher
import app.prirono.SyncRunner
import app.bonus.tracking.BonusCouponTracker
import privozo.PrivoZoViewModel
import app.favorite.FavoriteProductUpdateUseCase
import app.landing.LandingViewModel
import account.BelreRaViewModel
import ledger.TransactionGrouper
import bonus.VeldeDexTracker
import bonus.household.viewmodel.VeldeDexSharedViewModel
import cysafen.BonusTracker
import quadetia.QuadeTiaTracker
import bonus.optout.BonusOptOutTracker
import app.bonus5.CaldeNiaNavigator
import time.Clock
import app.bonus.subscription.BonusBalanceViewModel
import app.bonus.subscription.BonusTeaserViewModel
import shop.bonus.BonusShop
import app.missiondetails.MissionDetailsViewModel
import app.history.BalanceInfoViewModel
import app.productlist.ProductListViewModel
import app.productlist.ShopPagingSource
import dispatch.BackgroundExecutor
import coupons.CouponsStateLoader
import app.bonus.coupons.CouponsLoader
import app.balance.BalanceLoader
import repository.loader.ItemByIdLoader
import repository.loader.RepositoryLoader
import repository.loader.RepositoryRefresher
import dock.bonus.usecase.BonusRepositoryRefresher
import dock.bonus.usecase.GetBonusBalanceUseCase
import dock.bonus.usecase.GetBonusHistoryUseCase
import usecase.ShopLoader
import calrotor.ServiceUrlProvider
import profile.UserProfileStore
import bonus.domain.BonusTeaserDataUseCase
import bonus.usecase.CaldeNiaDetailsUseCase
import bonus.usecase.CaldeNiaStore
import bonus.usecase.BonusMissionsWithTeaserUseCase
import bonus.usecase.PickedBonusMissionsUseCase
import app.missions.CurrentMissionFinder
import app.missions.GoalProgressMapper
import app.missions.GoalRewardMapper
import app.missions.GoalSummaryMapper
import app.missions.MissionActiveDaysMapper
import app.missions.MissionMapper
import app.missions.SortedGoalMapper
import channel.flow.PagingSource
import channel.flow.PagingSourceFactory
import remoteconfig.RemoteConfigProvider
import viewmodel.BonusViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import qualifier.QualifierFactory
import scope.ModuleScope
import registry.DefinitionRegistry

/**
 * Every binding in this module uses Declaration.Kind.FACTORY, so each resolve runs the matching create
 * function again and hands out a new object. Nothing defined here is shared between two consumers.
 * The DefinitionFactory lambdas run only when a type is resolved, so the define calls need not
 * follow dependency order. For example, GoalProgressMapper is defined before MissionMapper, which
 * needs it, while PrivoZoViewModel is defined after all six bindings it pulls in.
 */
fun createAppModule(): Module = Module { module ->
    // Factory bindings


    DefinitionRegistry.declare(module, CouponsStateLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createCouponsStateLoader(scope)
    })

    // PagingSourceFactory is a binding whose product is itself a factory: resolving this key
    // yields a new PagingSourceFactory, and each invocation of that yields another
    // ShopPagingSource.
    DefinitionRegistry.declare(module, PagingSourceFactory::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createPagingSourceFactory(scope)
    })

    // Among the create functions here, BonusCouponTracker goes only to PrivoZoViewModel, so each
    // PrivoZoViewModel gets its own tracker instance.
    DefinitionRegistry.declare(module, BonusCouponTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusCouponTracker(scope)
    })

    // BonusShop is handed to ProductListViewModel through its tracker parameter, so that parameter
    // and this key have to change together.
    DefinitionRegistry.declare(module, BonusShop::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusShop(scope)
    })

    // QuadeTiaTracker and the other no-argument trackers below come from empty constructors and
    // never touch the resolver.
    DefinitionRegistry.declare(module, QuadeTiaTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createQuadeTiaTracker(scope)
    })

    DefinitionRegistry.declare(module, BonusTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusTracker(scope)
    })

    DefinitionRegistry.declare(module, CaldeNiaNavigator::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createCaldeNiaNavigator(scope)
    })

    // Because Clock is bound as a factory, two consumers that resolve Clock hold distinct Clock
    // objects, and any state a Clock keeps is not shared through this module.
    DefinitionRegistry.declare(module, Clock::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createClock(scope)
    })

    DefinitionRegistry.declare(module, VeldeDexTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createVeldeDexTracker(scope)
    })

    DefinitionRegistry.declare(module, BonusOptOutTracker::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusOptOutTracker(scope)
    })

    // Among the create functions here, TransactionGrouper goes only to BonusBalanceViewModel.
    DefinitionRegistry.declare(module, TransactionGrouper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createTransactionGrouper(scope)
    })

    // CurrentMissionFinder, MissionActiveDaysMapper, GoalRewardMapper and SortedGoalMapper are
    // leaves. MissionMapper and GoalSummaryMapper each pull in all four of them plus
    // GoalProgressMapper.
    DefinitionRegistry.declare(module, CurrentMissionFinder::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createCurrentMissionFinder(scope)
    })

    // SortedGoalMapper is resolved directly by both mission mappers and again inside
    // GoalProgressMapper. One MissionMapper resolve therefore creates two separate
    // SortedGoalMapper instances.
    DefinitionRegistry.declare(module, SortedGoalMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createSortedGoalMapper(scope)
    })

    // GoalProgressMapper is the only mapper below the two mission mappers that has a dependency of
    // its own.
    DefinitionRegistry.declare(module, GoalProgressMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createGoalProgressMapper(scope)
    })

    DefinitionRegistry.declare(module, GoalRewardMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createGoalRewardMapper(scope)
    })

    DefinitionRegistry.declare(module, MissionActiveDaysMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createMissionActiveDaysMapper(scope)
    })

    // Resolving MissionMapper runs seven create functions: its own, the four leaf mappers, and
    // GoalProgressMapper, which runs createSortedGoalMapper a second time.
    DefinitionRegistry.declare(module, MissionMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createMissionMapper(scope)
    })

    // GoalSummaryMapper takes the same five collaborators as MissionMapper, so it also costs seven
    // create calls per resolve. It shares no instance with a MissionMapper built beside it.
    DefinitionRegistry.declare(module, GoalSummaryMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createGoalSummaryMapper(scope)
    })

    // Service bindings

    DefinitionRegistry.declare(module, RepositoryLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createRepositoryLoader(scope)
    })

    // BonusRepositoryRefresher, GetBonusBalanceUseCase and GetBonusHistoryUseCase all read the
    // SuspendStore key. Of the three, only the refresher also takes the IO dispatcher.
    DefinitionRegistry.declare(module, BonusRepositoryRefresher::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusRepositoryRefresher(scope)
    })

    // The BonusViewModel argument of this use case is looked up with a null qualifier, whereas
    // every view model declared in this module is registered under a qualifier made from its own
    // class.
    DefinitionRegistry.declare(module, BonusTeaserDataUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusTeaserDataUseCase(scope)
    })

    // SyncRunner reaches both VeldeDexSharedViewModel and BalanceInfoViewModel through a
    // syncManager parameter, and each of them receives a separate SyncRunner.
    DefinitionRegistry.declare(module, SyncRunner::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createSyncRunner(scope)
    })

    // CouponsLoader wraps a Refresher key and is handed to BelreRaViewModel as getCouponsUseCase.
    DefinitionRegistry.declare(module, CouponsLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createCouponsLoader(scope)
    })

    // RepositoryLoader, RepositoryRefresher, ItemByIdLoader and BalanceLoader all resolve the same
    // BalanceRepository key. Whether they share one repository depends on how that key is bound,
    // not on these factory bindings.
    DefinitionRegistry.declare(module, RepositoryRefresher::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createRepositoryRefresher(scope)
    })

    DefinitionRegistry.declare(module, ItemByIdLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createItemByIdLoader(scope)
    })

    // BalanceLoader is the only loader here that takes both BalanceRepository and SyncApi.
    DefinitionRegistry.declare(module, BalanceLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBalanceLoader(scope)
    })

    DefinitionRegistry.declare(module, GetBonusBalanceUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createGetBonusBalanceUseCase(scope)
    })

    DefinitionRegistry.declare(module, GetBonusHistoryUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createGetBonusHistoryUseCase(scope)
    })

    // ServiceUrlProvider needs only EnvironmentUrls and no dispatcher. LandingViewModel is its
    // only consumer here.
    DefinitionRegistry.declare(module, ServiceUrlProvider::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createServiceUrlProvider(scope)
    })

    // BonusMissionsWithTeaserUseCase resolves MissionMapper and GoalSummaryMapper at seven create
    // calls each. One resolve therefore runs fifteen create functions of this module, not counting
    // the dispatcher and repository lookups.
    DefinitionRegistry.declare(module, BonusMissionsWithTeaserUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusMissionsWithTeaserUseCase(scope)
    })

    // PickedBonusMissionsUseCase, CaldeNiaDetailsUseCase and CaldeNiaStore read the same
    // BonusMissionRepository key. Only CaldeNiaDetailsUseCase also builds a MissionMapper.
    DefinitionRegistry.declare(module, PickedBonusMissionsUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createPickedBonusMissionsUseCase(scope)
    })

    DefinitionRegistry.declare(module, CaldeNiaDetailsUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createCaldeNiaDetailsUseCase(scope)
    })

    DefinitionRegistry.declare(module, CaldeNiaStore::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createCaldeNiaStore(scope)
    })

    // The bound class is FavoriteProductUpdateUseCase although its create function is named
    // createDispatcherBoundRunner, so trace this binding by the class, not by the function name.
    DefinitionRegistry.declare(module, FavoriteProductUpdateUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createDispatcherBoundRunner(scope)
    })

    // In the same way, BackgroundExecutor is built by createIoDispatcherHolder rather than a
    // function named after it.
    DefinitionRegistry.declare(module, BackgroundExecutor::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createIoDispatcherHolder(scope)
    })

    // View model factories

    DefinitionRegistry.declare(module, LandingViewModel::class.java, QualifierFactory.create(LandingViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createLandingViewModel(scope)
    })

    // Each view model in this group is keyed with a qualifier that QualifierFactory derives from
    // the bound class, unlike the null qualifier of the service bindings. None of the create
    // functions in this file resolves any of these eleven view models.
    DefinitionRegistry.declare(module, PrivoZoViewModel::class.java, QualifierFactory.create(PrivoZoViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createFormViewModel(scope)
    })

    DefinitionRegistry.declare(module, BonusTeaserViewModel::class.java, QualifierFactory.create(BonusTeaserViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusTeaserViewModel(scope)
    })

    DefinitionRegistry.declare(module, VeldeDexSharedViewModel::class.java, QualifierFactory.create(VeldeDexSharedViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createVeldeDexSharedViewModel(scope)
    })

    DefinitionRegistry.declare(module, BelreRaViewModel::class.java, QualifierFactory.create(BelreRaViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBelreRaViewModel(scope)
    })

    // BonusBalanceViewModel receives four bindings from this module, and three of them arrive
    // under parameter names that do not match their types.
    DefinitionRegistry.declare(module, BonusBalanceViewModel::class.java, QualifierFactory.create(BonusBalanceViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusBalanceViewModel(scope)
    })

    // CouponDetailsViewModel takes no constructor arguments, so its factory never calls the
    // resolver.
    DefinitionRegistry.declare(module, CouponDetailsViewModel::class.java, QualifierFactory.create(CouponDetailsViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createCouponDetailsViewModel(scope)
    })

    // ProductListViewModel is wired to PagingSourceFactory, FavoriteProductUpdateUseCase,
    // BackgroundExecutor and BonusShop, all of them declared above.
    DefinitionRegistry.declare(module, ProductListViewModel::class.java, QualifierFactory.create(ProductListViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createProductListViewModel(scope)
    })

    // Resolving this view model runs sixteen create functions of this module: its own plus the
    // fifteen behind BonusMissionsWithTeaserUseCase.
    DefinitionRegistry.declare(module, BonusMissionsWithTeaserViewModel::class.java, QualifierFactory.create(BonusMissionsWithTeaserViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBonusMissionsWithTeaserViewModel(scope)
    })

    // MissionDetailsViewModel gets CaldeNiaDetailsUseCase, which in turn builds one MissionMapper,
    // so one resolve runs nine create functions here.
    DefinitionRegistry.declare(module, MissionDetailsViewModel::class.java, QualifierFactory.create(MissionDetailsViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createMissionDetailsViewModel(scope)
    })

    // BalanceInfoViewModel shares only the SyncRunner type with VeldeDexSharedViewModel, not an
    // instance.
    DefinitionRegistry.declare(module, BalanceInfoViewModel::class.java, QualifierFactory.create(BalanceInfoViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { scope -> createBalanceInfoViewModel(scope)
    })
}

// Services
private fun createCouponsStateLoader(scope: ModuleScope): CouponsStateLoader {
                // Key.of pairs CoroutineDispatcher with the string IO_DISPATCHER, so that string
                // must match the qualifier the dispatcher was bound under. Every IO-bound service
                // in this file repeats it verbatim.
                return CouponsStateLoader(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,store = scope.resolver.resolve(Key.of(UserProfileStore::class.java, null), true).value)
            }

private fun createRepositoryLoader(scope: ModuleScope): RepositoryLoader {
                // Kotlin evaluates named arguments in the order they are written, so the
                // dispatcher lookup runs before the repository lookup. If either lookup throws,
                // the constructor is never reached.
                return RepositoryLoader(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,repository = scope.resolver.resolve(Key.of(BalanceRepository::class.java, null), true).value)
            }

private fun createBonusRepositoryRefresher(scope: ModuleScope): BonusRepositoryRefresher {
                // BonusRepositoryRefresher reaches PrivoZoViewModel as refreshPrivoZo.
                return BonusRepositoryRefresher(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,store = scope.resolver.resolve(Key.of(SuspendStore::class.java, null), true).value)
            }

private fun createBonusTeaserDataUseCase(scope: ModuleScope): BonusTeaserDataUseCase {
                // Three lookups run here, for the dispatcher, RemoteConfigProvider and
                // BonusViewModel, and all three run again each time this factory builds a use
                // case.
                return BonusTeaserDataUseCase(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,remoteConfigProvider = scope.resolver.resolve(Key.of(RemoteConfigProvider::class.java, null), true).value,bonusViewModel = scope.resolver.resolve(Key.of(BonusViewModel::class.java, null), true).value)
            }

private fun createSyncRunner(scope: ModuleScope): SyncRunner {
                // SyncRunner pairs the IO dispatcher with SyncApi, the same SyncApi key that
                // BalanceLoader resolves.
                return SyncRunner(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,api = scope.resolver.resolve(Key.of(SyncApi::class.java, null), true).value)
            }

private fun createCouponsLoader(scope: ModuleScope): CouponsLoader {
                // The refresher argument is the Refresher key under a null qualifier, not one of
                // the refresher classes declared in this module.
                return CouponsLoader(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,refresher = scope.resolver.resolve(Key.of(Refresher::class.java, null), true).value)
            }

private fun createRepositoryRefresher(scope: ModuleScope): RepositoryRefresher {
                // Same argument shape as createRepositoryLoader; only the class being constructed
                // differs.
                return RepositoryRefresher(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,repository = scope.resolver.resolve(Key.of(BalanceRepository::class.java, null), true).value)
            }

private fun createItemByIdLoader(scope: ModuleScope): ItemByIdLoader {
                return ItemByIdLoader(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,repository = scope.resolver.resolve(Key.of(BalanceRepository::class.java, null), true).value)
            }

private fun createBalanceLoader(scope: ModuleScope): BalanceLoader {
                // Three lookups run in the order dispatcher, repository, api. The named arguments
                // keep each value on the right parameter even if the constructor's parameter order
                // changes.
                return BalanceLoader(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,repository = scope.resolver.resolve(Key.of(BalanceRepository::class.java, null), true).value,api = scope.resolver.resolve(Key.of(SyncApi::class.java, null), true).value)
            }

private fun createGetBonusBalanceUseCase(scope: ModuleScope): GetBonusBalanceUseCase {
                // Only the SuspendStore key is resolved, and no dispatcher is passed.
                return GetBonusBalanceUseCase(store = scope.resolver.resolve(Key.of(SuspendStore::class.java, null), true).value)
            }

private fun createGetBonusHistoryUseCase(scope: ModuleScope): GetBonusHistoryUseCase {
                // Same single SuspendStore lookup as createGetBonusBalanceUseCase.
                return GetBonusHistoryUseCase(store = scope.resolver.resolve(Key.of(SuspendStore::class.java, null), true).value)
            }

private fun createServiceUrlProvider(scope: ModuleScope): ServiceUrlProvider {
                // EnvironmentUrls is the single input.
                return ServiceUrlProvider(environmentUrls = scope.resolver.resolve(Key.of(EnvironmentUrls::class.java, null), true).value)
            }

private fun createBonusMissionsWithTeaserUseCase(scope: ModuleScope): BonusMissionsWithTeaserUseCase {
                // missionMapper and goalSummaryMapper are each resolved separately. They share
                // none of their inner mappers, even though both resolve the same five keys.
                return BonusMissionsWithTeaserUseCase(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,repository = scope.resolver.resolve(Key.of(BonusMissionRepository::class.java, null), true).value,missionMapper = scope.resolver.resolve(Key.of(MissionMapper::class.java, null), true).value,goalSummaryMapper = scope.resolver.resolve(Key.of(GoalSummaryMapper::class.java, null), true).value)
            }

private fun createPickedBonusMissionsUseCase(scope: ModuleScope): PickedBonusMissionsUseCase {
                // Only the dispatcher and BonusMissionRepository are used, with no mapper, unlike
                // the two mission use cases on either side.
                return PickedBonusMissionsUseCase(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,repository = scope.resolver.resolve(Key.of(BonusMissionRepository::class.java, null), true).value)
            }

private fun createCaldeNiaDetailsUseCase(scope: ModuleScope): CaldeNiaDetailsUseCase {
                // CaldeNiaDetailsUseCase takes a MissionMapper but no GoalSummaryMapper, so one
                // resolve runs eight create functions here.
                return CaldeNiaDetailsUseCase(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,repository = scope.resolver.resolve(Key.of(BonusMissionRepository::class.java, null), true).value,missionMapper = scope.resolver.resolve(Key.of(MissionMapper::class.java, null), true).value)
            }

private fun createCaldeNiaStore(scope: ModuleScope): CaldeNiaStore {
                // CaldeNiaStore resolves the same dispatcher and repository pair as
                // PickedBonusMissionsUseCase.
                return CaldeNiaStore(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,repository = scope.resolver.resolve(Key.of(BonusMissionRepository::class.java, null), true).value)
            }

private fun createDispatcherBoundRunner(scope: ModuleScope): FavoriteProductUpdateUseCase {
                // Resolves the IO dispatcher and FavoriteRepository. ProductListViewModel takes
                // the result as updateFavoriteProduct.
                return FavoriteProductUpdateUseCase(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,favoriteRepository = scope.resolver.resolve(Key.of(FavoriteRepository::class.java, null), true).value)
            }

private fun createIoDispatcherHolder(scope: ModuleScope): BackgroundExecutor {
                // The returned BackgroundExecutor holds only the IO dispatcher;
                // ProductListViewModel receives it as background.
                return BackgroundExecutor(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value)
            }

// Factories
private fun createPagingSourceFactory(scope: ModuleScope): PagingSourceFactory {
                // Each call builds a fresh paging source from the captured scope
                return PagingSourceFactory { createShopPagingSource(scope) }
            }

/**
 * scope is unused in this function and the other empty-constructor create functions. The parameter
 * exists only to match the DefinitionFactory lambda that calls it.
 */
private fun createBonusCouponTracker(scope: ModuleScope): BonusCouponTracker {
                return BonusCouponTracker()
            }

private fun createBonusShop(scope: ModuleScope): BonusShop {
                return BonusShop()
            }

private fun createQuadeTiaTracker(scope: ModuleScope): QuadeTiaTracker {
                return QuadeTiaTracker()
            }

private fun createBonusTracker(scope: ModuleScope): BonusTracker {
                return BonusTracker()
            }

private fun createCaldeNiaNavigator(scope: ModuleScope): CaldeNiaNavigator {
                return CaldeNiaNavigator()
            }

private fun createClock(scope: ModuleScope): Clock {
                return Clock()
            }

private fun createVeldeDexTracker(scope: ModuleScope): VeldeDexTracker {
                return VeldeDexTracker()
            }

private fun createBonusOptOutTracker(scope: ModuleScope): BonusOptOutTracker {
                return BonusOptOutTracker()
            }

private fun createTransactionGrouper(scope: ModuleScope): TransactionGrouper {
                return TransactionGrouper()
            }

private fun createCurrentMissionFinder(scope: ModuleScope): CurrentMissionFinder {
                return CurrentMissionFinder()
            }

private fun createSortedGoalMapper(scope: ModuleScope): SortedGoalMapper {
                return SortedGoalMapper()
            }

private fun createGoalProgressMapper(scope: ModuleScope): GoalProgressMapper {
                // This lookup creates a SortedGoalMapper separate from the one that MissionMapper
                // or GoalSummaryMapper resolves directly.
                return GoalProgressMapper(sortedGoalMapper = scope.resolver.resolve(Key.of(SortedGoalMapper::class.java, null), true).value)
            }

private fun createGoalRewardMapper(scope: ModuleScope): GoalRewardMapper {
                return GoalRewardMapper()
            }

private fun createMissionActiveDaysMapper(scope: ModuleScope): MissionActiveDaysMapper {
                return MissionActiveDaysMapper()
            }

private fun createMissionMapper(scope: ModuleScope): MissionMapper {
                // The five lookups run left to right: CurrentMissionFinder,
                // MissionActiveDaysMapper, GoalRewardMapper, SortedGoalMapper, then
                // GoalProgressMapper, whose own creation resolves another SortedGoalMapper.
                return MissionMapper(currentMissionFinder = scope.resolver.resolve(Key.of(CurrentMissionFinder::class.java, null), true).value,activeDaysMapper = scope.resolver.resolve(Key.of(MissionActiveDaysMapper::class.java, null), true).value,goalRewardMapper = scope.resolver.resolve(Key.of(GoalRewardMapper::class.java, null), true).value,sortedGoalMapper = scope.resolver.resolve(Key.of(SortedGoalMapper::class.java, null), true).value,goalProgressMapper = scope.resolver.resolve(Key.of(GoalProgressMapper::class.java, null), true).value)
            }

private fun createGoalSummaryMapper(scope: ModuleScope): GoalSummaryMapper {
                // Uses the same five parameters as createMissionMapper, and neither function calls
                // the other, so a new mapper dependency has to be added to both.
                return GoalSummaryMapper(currentMissionFinder = scope.resolver.resolve(Key.of(CurrentMissionFinder::class.java, null), true).value,activeDaysMapper = scope.resolver.resolve(Key.of(MissionActiveDaysMapper::class.java, null), true).value,goalRewardMapper = scope.resolver.resolve(Key.of(GoalRewardMapper::class.java, null), true).value,sortedGoalMapper = scope.resolver.resolve(Key.of(SortedGoalMapper::class.java, null), true).value,goalProgressMapper = scope.resolver.resolve(Key.of(GoalProgressMapper::class.java, null), true).value)
            }

private fun createShopPagingSource(scope: ModuleScope): PagingSource {
                // These two lookups run on each call of the PagingSourceFactory lambda, not when
                // the factory itself is resolved. A lookup that cannot be satisfied therefore
                // surfaces only the first time a paging source is requested.
                return ShopPagingSource(dispatcher = scope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value,shopSearchUseCase = scope.resolver.resolve(Key.of(ShopSearchUseCase::class.java, null), true).value)
            }

// View Models

private fun createLandingViewModel(scope: ModuleScope): LandingViewModel {
                    // getBonusLegalTextsData receives a ServiceUrlProvider, so the parameter name
                    // does not name the type.
                    return LandingViewModel(getBonusLegalTextsData = scope.resolver.resolve(Key.of(ServiceUrlProvider::class.java, null), true).value)
                }

/**
 * Bound to PrivoZoViewModel; the function name does not follow the type name.
 */
private fun createFormViewModel(scope: ModuleScope): PrivoZoViewModel {
                    // The named arguments pair parameters with types whose names differ.
                    // refreshPrivoZo takes BonusRepositoryRefresher, getPickedCoupons takes
                    // PickedBonusMissionsUseCase and getCoupons takes CouponsStateLoader. When the
                    // constructor changes, match by these parameter names, not by type names.
                    return PrivoZoViewModel(refreshPrivoZo = scope.resolver.resolve(Key.of(BonusRepositoryRefresher::class.java, null), true).value,getPickedCoupons = scope.resolver.resolve(Key.of(PickedBonusMissionsUseCase::class.java, null), true).value,getCoupons = scope.resolver.resolve(Key.of(CouponsStateLoader::class.java, null), true).value,getBonusBalance = scope.resolver.resolve(Key.of(GetBonusBalanceUseCase::class.java, null), true).value,getBonusHistory = scope.resolver.resolve(Key.of(GetBonusHistoryUseCase::class.java, null), true).value,tracker = scope.resolver.resolve(Key.of(BonusCouponTracker::class.java, null), true).value)
                }

private fun createBonusTeaserViewModel(scope: ModuleScope): BonusTeaserViewModel {
                    // Gets a new BonusTeaserDataUseCase, and with it a new BonusViewModel lookup.
                    return BonusTeaserViewModel(getBonusTeaserDataUseCase = scope.resolver.resolve(Key.of(BonusTeaserDataUseCase::class.java, null), true).value)
                }

private fun createVeldeDexSharedViewModel(scope: ModuleScope): VeldeDexSharedViewModel {
                    // Here shopDataLoader is a ShopLoader, while ProductListViewModel uses the
                    // same parameter name for a PagingSourceFactory.
                    return VeldeDexSharedViewModel(shopDataLoader = scope.resolver.resolve(Key.of(ShopLoader::class.java, null), true).value,syncManager = scope.resolver.resolve(Key.of(SyncRunner::class.java, null), true).value)
                }

private fun createBelreRaViewModel(scope: ModuleScope): BelreRaViewModel {
                    // getCouponsUseCase is a CouponsLoader, not the CouponsStateLoader that goes
                    // to PrivoZoViewModel.
                    return BelreRaViewModel(getCouponsUseCase = scope.resolver.resolve(Key.of(CouponsLoader::class.java, null), true).value)
                }

private fun createBonusBalanceViewModel(scope: ModuleScope): BonusBalanceViewModel {
                    // refreshTransactionHistoryUseCase takes RepositoryRefresher and
                    // loadBalanceItemUseCase takes BalanceLoader. All three loaders behind the
                    // first three parameters resolve BalanceRepository.
                    return BonusBalanceViewModel(balanceRepositoryLoader = scope.resolver.resolve(Key.of(RepositoryLoader::class.java, null), true).value,refreshTransactionHistoryUseCase = scope.resolver.resolve(Key.of(RepositoryRefresher::class.java, null), true).value,loadBalanceItemUseCase = scope.resolver.resolve(Key.of(BalanceLoader::class.java, null), true).value,transactionGrouper = scope.resolver.resolve(Key.of(TransactionGrouper::class.java, null), true).value)
                }

private fun createCouponDetailsViewModel(scope: ModuleScope): CouponDetailsViewModel {
                    return CouponDetailsViewModel()
                }

private fun createProductListViewModel(scope: ModuleScope): ProductListViewModel {
                    // Because shopDataLoader is a PagingSourceFactory, the view model can request
                    // paging sources on demand instead of receiving a single one.
                    return ProductListViewModel(shopDataLoader = scope.resolver.resolve(Key.of(PagingSourceFactory::class.java, null), true).value,updateFavoriteProduct = scope.resolver.resolve(Key.of(FavoriteProductUpdateUseCase::class.java, null), true).value,background = scope.resolver.resolve(Key.of(BackgroundExecutor::class.java, null), true).value,tracker = scope.resolver.resolve(Key.of(BonusShop::class.java, null), true).value)
                }

private fun createBonusMissionsWithTeaserViewModel(scope: ModuleScope): BonusMissionsWithTeaserViewModel {
                    return BonusMissionsWithTeaserViewModel(getBonusMissionsWithTeaserUseCase = scope.resolver.resolve(Key.of(BonusMissionsWithTeaserUseCase::class.java, null), true).value)
                }

private fun createMissionDetailsViewModel(scope: ModuleScope): MissionDetailsViewModel {
                    return MissionDetailsViewModel(getMissionDetailsUseCase = scope.resolver.resolve(Key.of(CaldeNiaDetailsUseCase::class.java, null), true).value)
                }

private fun createBalanceInfoViewModel(scope: ModuleScope): BalanceInfoViewModel {
                    // Receives its own SyncRunner, separate from the one any other view model
                    // gets.
                    return BalanceInfoViewModel(syncManager = scope.resolver.resolve(Key.of(SyncRunner::class.java, null), true).value)
                }
