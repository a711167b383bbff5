/*
 * Builds the dependency-injection graph on the Katana library. allModules assembles a Component
 * from one base module and several feature modules, and the base module registers twenty-five
 * types through DefinitionRegistry.declare. Each registration pairs a type key with a provider
 * function that gets the ModuleScope and pulls its own constructor arguments from
 * moduleScope.resolver, by type and an optional name. The providers are wrapped in lambdas, so one
 * runs only when its type is resolved. A view-model request therefore walks down through the
 * loaders it needs, which resolve dispatchers, services and repositories, several of them not
 * declared in this file.
 */
package app.di29

import android.content.Context
import app.account.BonusAccountLoader
import app.account.BonusAccountLoader2
import app.account.DefaultPreferencesLoader
import app.account.DefaultPreferencesSaver
import app.account.UserBonusAccountLoader
import app.bonus.subscription.BonusSubscriptionSharedViewModel
import app.cart.items.CartItemLoader
import app.cart.items.CartItemNameLoader
import app.coroutines.SuspendingSource
import app.coupons.di.CouponsModule
import app.di27.AppModuleFactory
import app.prirono.EbonUserLoader
import app.prirono.SyncRunner
import app.prirono.UserLoader
import app.migration2.MarketOffersCategoryMigrator
import app.migration2.StartupDataLoader
import app.offer.OffersLoader
import app.permission.PermissionProvider
import app.preferences.BusinessFlagLoader
import app.preferences.SharedPreferencesLoader
import app.promo.ForceUpdateProvider
import app.pushnotifications.DeleteNotificationUseCase
import app.pushnotifications.FetchNotificationUseCase
import app.pushnotifications.MarkNotificationReadUseCase
import app.pushnotifications.RefreshNotificationsUseCase
import app.pushnotifications.SubscribeTopicUseCase
import app.pushnotifications2.PushNotificationViewModel
import app.recipe.bookmark3.ObdaTixStore
import app.res.KatanaApplication
import app.sync.SyncApi
import app.sync2.SyncService
import app.sync4.CartDataSource
import app.viewmodel.MainViewModel
import appupdate.AppUpdateManager
import appupdate.AppUpdateManagerFactory
import auth.AuthService
import benefits.EmployeeBenefitsRepository
import viewmodel.BonusViewModel
import component.OdComponent
import app.obdatix.ConfigModule
import deeplink.DeepLinkHandler
import einvoice.notice.EInvoiceNotificationViewModel
import einvoice.notice.NotificationStateViewModel
import kotlinx.coroutines.CoroutineDispatcher
import market.MarketRepository2
import notifications.PushNotificationRepository
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import pushattributes.PushNotificationAttributesProvider
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import remoteconfig.RemoteConfigProvider
import scope.ModuleScope
import updatecheck.UpdateViewModel
import usecase.ShopLoader

/**
 * The base bindings and the feature modules are passed to Component as two separate lists. A new module
 * belongs in the second list unless it is meant to sit beside the base bindings.
 */
fun allModules(): Component { val baseModules = listOf(createBaseModule()); val appModules = listOf(CouponsModule.createCouponsModule(), ConfigModule.createModule(), AppModuleFactory.createModule(), KatanaApplication.component()); return Component(baseModules, appModules) }

/**
 * Wraps the bindings in a Module and hands the lambda's receiver on as module2, so every declare
 * call below adds to this one module.
 */
private fun createBaseModule(): Module { return Module { defineModuleBindings(module2 = this) } }

/**
 * Registers twenty-five types, each once, and every entry passes Declaration.Kind.FACTORY and the
 * same false flag. The nineteen loaders and use cases are keyed by class with a null qualifier,
 * matching the Key.of(type, null) lookups the providers below use. The six view models instead get
 * a qualifier from QualifierFactory.create(type, null), so looking them up needs that same
 * qualifier. Each DefinitionFactory lambda only forwards to its provider, so declaration order
 * need not follow dependency order: StartupDataLoader is declared before the
 * MarketOffersCategoryMigrator it resolves.
 */
private fun defineModuleBindings(module2: ModuleBindingContext) { DefinitionRegistry.declare(module2, DeepLinkHandler::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideDeepLinkHandler(moduleScope = it) }); DefinitionRegistry.declare(module2, AppUpdateManager::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideContextWrapper(moduleScope = it) }); DefinitionRegistry.declare(module2, OdComponent::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideOdComponent(moduleScope = it) }); DefinitionRegistry.declare(module2, UserBonusAccountLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideUserBonusAccountLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, BonusAccountLoader2::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideBonusAccountLoader2(moduleScope = it) }); DefinitionRegistry.declare(module2, SyncRunner::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSyncRunner(moduleScope = it) }); DefinitionRegistry.declare(module2, StartupDataLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideStartupDataLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, MarketOffersCategoryMigrator::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideMarketOffersCategoryMigrator(moduleScope = it) }); DefinitionRegistry.declare(module2, BusinessFlagLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideBusinessFlagLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, SharedPreferencesLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSharedPreferencesLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, OffersLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideIoDispatcherUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, DefaultPreferencesSaver::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideDefaultPreferencesSaver(moduleScope = it) }); DefinitionRegistry.declare(module2, DefaultPreferencesLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideDefaultPreferencesLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, FetchNotificationUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideFetchNotificationUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, SubscribeTopicUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideSubscribeTopicUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, CartItemLoader::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideCartItemLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, RefreshNotificationsUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideRefreshNotificationsUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, DeleteNotificationUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideDeleteNotificationUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, MarkNotificationReadUseCase::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { provideMarkNotificationReadUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, BonusSubscriptionSharedViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { provideBonusSubscriptionSharedViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, UpdateViewModel::class.java, QualifierFactory.create(UpdateViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { provideUpdateViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, NotificationStateViewModel::class.java, QualifierFactory.create(NotificationStateViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { provideNotificationStateViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, MainViewModel::class.java, QualifierFactory.create(MainViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { provideMainViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, EInvoiceNotificationViewModel::class.java, QualifierFactory.create(EInvoiceNotificationViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { provideEInvoiceNotificationViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, PushNotificationViewModel::class.java, QualifierFactory.create(PushNotificationViewModel::class.java, null), false, Declaration.Kind.FACTORY, DefinitionFactory { providePushNotificationViewModel(moduleScope = it) }) }

/**
 * Builds the handler directly; moduleScope is not read.
 */
private fun provideDeepLinkHandler(moduleScope: ModuleScope): DeepLinkHandler { return DeepLinkHandler() }

/**
 * Returns the AppUpdateManager registered above, built by AppUpdateManagerFactory.create from the
 * Context resolved under the name APPLICATION_CONTEXT. The name is part of the key, and this
 * module declares no Context, so that named binding has to be resolvable elsewhere in the
 * Component.
 */
private fun provideContextWrapper(moduleScope: ModuleScope): AppUpdateManager { return AppUpdateManagerFactory.create(context = moduleScope.resolver.resolve(Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value) }

/**
 * Supplies the OffersLoader registration from the dispatcher named IO_DISPATCHER and the unnamed
 * AuthService and SyncService, none of which this module declares. MainViewModel is its only
 * consumer in this file.
 */
private fun provideIoDispatcherUseCase(moduleScope: ModuleScope): OffersLoader { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val authService = moduleScope.resolver.resolve(Key.of(AuthService::class.java, null), true).value; val syncService = moduleScope.resolver.resolve(Key.of(SyncService::class.java, null), true).value; return OffersLoader(dispatcher = coroutineDispatcher, authService = authService, syncService = syncService) }

/**
 * DefaultPreferencesSaver and the loader below take the same pair, the IO dispatcher and
 * SyncService, and both are consumed here only by BonusSubscriptionSharedViewModel.
 */
private fun provideDefaultPreferencesSaver(moduleScope: ModuleScope): DefaultPreferencesSaver { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val syncService = moduleScope.resolver.resolve(Key.of(SyncService::class.java, null), true).value; return DefaultPreferencesSaver(dispatcher = coroutineDispatcher, syncService = syncService) }

/**
 * Resolved exactly like the saver above; only the constructed type differs.
 */
private fun provideDefaultPreferencesLoader(moduleScope: ModuleScope): DefaultPreferencesLoader { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val syncService = moduleScope.resolver.resolve(Key.of(SyncService::class.java, null), true).value; return DefaultPreferencesLoader(dispatcher = coroutineDispatcher, syncService = syncService) }

/**
 * Each provider from here through MarkNotificationReadUseCase, CartItemLoader included, is built
 * from the IO dispatcher and the unnamed PushNotificationRepository. PushNotificationViewModel
 * resolves all six of them.
 */
private fun provideFetchNotificationUseCase(moduleScope: ModuleScope): FetchNotificationUseCase { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val pushNotificationRepository = moduleScope.resolver.resolve(Key.of(PushNotificationRepository::class.java, null), true).value; return FetchNotificationUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

/**
 * Same inputs as FetchNotificationUseCase. The repository is resolved anew on each call, so
 * whether the use cases share one repository instance depends on how that type is declared outside
 * this module.
 */
private fun provideSubscribeTopicUseCase(moduleScope: ModuleScope): SubscribeTopicUseCase { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val pushNotificationRepository = moduleScope.resolver.resolve(Key.of(PushNotificationRepository::class.java, null), true).value; return SubscribeTopicUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

/**
 * CartItemLoader is wired from the PushNotificationRepository like the notification use cases
 * around it, and reaches PushNotificationViewModel as its cartItemLoader argument.
 */
private fun provideCartItemLoader(moduleScope: ModuleScope): CartItemLoader { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val pushNotificationRepository = moduleScope.resolver.resolve(Key.of(PushNotificationRepository::class.java, null), true).value; return CartItemLoader(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

/**
 * Same dispatcher-plus-repository wiring; PushNotificationViewModel is its only consumer here.
 */
private fun provideRefreshNotificationsUseCase(moduleScope: ModuleScope): RefreshNotificationsUseCase { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val pushNotificationRepository = moduleScope.resolver.resolve(Key.of(PushNotificationRepository::class.java, null), true).value; return RefreshNotificationsUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

/**
 * Same wiring as the use cases above, consumed by PushNotificationViewModel as
 * deleteNotificationUseCase.
 */
private fun provideDeleteNotificationUseCase(moduleScope: ModuleScope): DeleteNotificationUseCase { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val pushNotificationRepository = moduleScope.resolver.resolve(Key.of(PushNotificationRepository::class.java, null), true).value; return DeleteNotificationUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

/**
 * Last of the six repository-backed providers; it follows the same two-key pattern.
 */
private fun provideMarkNotificationReadUseCase(moduleScope: ModuleScope): MarkNotificationReadUseCase { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val pushNotificationRepository = moduleScope.resolver.resolve(Key.of(PushNotificationRepository::class.java, null), true).value; return MarkNotificationReadUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

/**
 * Gathers eight dependencies. Four of them, UserBonusAccountLoader, BonusAccountLoader2,
 * DefaultPreferencesSaver and DefaultPreferencesLoader, are declared in this module and run their
 * own providers in turn. BonusAccountLoader, ShopLoader (passed as marketOffersLoader),
 * UserProfileStore and PushNotificationAttributesProvider are not declared here. Every key uses a
 * null name, so a binding of one of these types under a name would not match.
 */
private fun provideBonusSubscriptionSharedViewModel(moduleScope: ModuleScope): BonusSubscriptionSharedViewModel { val bonusAccountLoader = moduleScope.resolver.resolve(Key.of(BonusAccountLoader::class.java, null), true).value; val marketOffersLoader = moduleScope.resolver.resolve(Key.of(ShopLoader::class.java, null), true).value; val userBonusAccountLoader = moduleScope.resolver.resolve(Key.of(UserBonusAccountLoader::class.java, null), true).value; val bonusAccountLoaderUseCase = moduleScope.resolver.resolve(Key.of(BonusAccountLoader2::class.java, null), true).value; val defaultPreferencesSaver = moduleScope.resolver.resolve(Key.of(DefaultPreferencesSaver::class.java, null), true).value; val defaultPreferencesLoaderUseCase = moduleScope.resolver.resolve(Key.of(DefaultPreferencesLoader::class.java, null), true).value; val userProfileStore = moduleScope.resolver.resolve(Key.of(UserProfileStore::class.java, null), true).value; val pushNotificationAttributesProvider = moduleScope.resolver.resolve(Key.of(PushNotificationAttributesProvider::class.java, null), true).value; return BonusSubscriptionSharedViewModel(bonusAccountLoader = bonusAccountLoader, marketOffersLoader = marketOffersLoader, userBonusAccountLoader = userBonusAccountLoader, bonusAccountLoaderUseCase = bonusAccountLoaderUseCase, defaultPreferencesSaver = defaultPreferencesSaver, defaultPreferencesLoaderUseCase = defaultPreferencesLoaderUseCase, userProfileStore = userProfileStore, pushNotificationAttributesProvider = pushNotificationAttributesProvider) }

/**
 * Plain construction with no resolved dependencies; moduleScope is ignored.
 */
private fun provideOdComponent(moduleScope: ModuleScope): OdComponent { return OdComponent() }

/**
 * Needs only the ForceUpdateProvider bound under the name UPDATE_PROVIDER. An unnamed
 * ForceUpdateProvider is a different key and would not satisfy this lookup.
 */
private fun provideUpdateViewModel(moduleScope: ModuleScope): UpdateViewModel { val forceUpdateProvider = moduleScope.resolver.resolve(Key.of(ForceUpdateProvider::class.java, "UPDATE_PROVIDER"), true).value; return UpdateViewModel(forceUpdateProvider = forceUpdateProvider) }

/**
 * No dependencies, like DeepLinkHandler and OdComponent.
 */
private fun provideNotificationStateViewModel(moduleScope: ModuleScope): NotificationStateViewModel { return NotificationStateViewModel() }

/**
 * Resolving MainViewModel cascades through this file. StartupDataLoader pulls in
 * MarketOffersCategoryMigrator, and OffersLoader pulls in AuthService and SyncService, each
 * through its own provider. UserLoader, EbonUserLoader, BonusAccountLoader and
 * PushNotificationAttributesProvider are not declared here. The six lookups run in the listed
 * order.
 */
private fun provideMainViewModel(moduleScope: ModuleScope): MainViewModel { val startupDataLoader = moduleScope.resolver.resolve(Key.of(StartupDataLoader::class.java, null), true).value; val userLoader = moduleScope.resolver.resolve(Key.of(UserLoader::class.java, null), true).value; val ebonUserLoader = moduleScope.resolver.resolve(Key.of(EbonUserLoader::class.java, null), true).value; val bonusAccountLoader = moduleScope.resolver.resolve(Key.of(BonusAccountLoader::class.java, null), true).value; val offersLoader = moduleScope.resolver.resolve(Key.of(OffersLoader::class.java, null), true).value; val pushNotificationAttributesProvider = moduleScope.resolver.resolve(Key.of(PushNotificationAttributesProvider::class.java, null), true).value; return MainViewModel(startupDataLoader = startupDataLoader, userLoader = userLoader, ebonUserLoader = ebonUserLoader, bonusAccountLoader = bonusAccountLoader, offersLoader = offersLoader, pushNotificationAttributesProvider = pushNotificationAttributesProvider) }

/**
 * BusinessFlagLoader is passed as invoiceFlowTracker and SharedPreferencesLoader as
 * sharedPreferencesAdapter. Both are declared in this module, and each brings in the IO dispatcher
 * and SyncService.
 */
private fun provideEInvoiceNotificationViewModel(moduleScope: ModuleScope): EInvoiceNotificationViewModel { val invoiceFlowTracker = moduleScope.resolver.resolve(Key.of(BusinessFlagLoader::class.java, null), true).value; val sharedPreferencesAdapter = moduleScope.resolver.resolve(Key.of(SharedPreferencesLoader::class.java, null), true).value; return EInvoiceNotificationViewModel(invoiceFlowTracker = invoiceFlowTracker, sharedPreferencesAdapter = sharedPreferencesAdapter) }

/**
 * Resolves its nine dependencies inline as constructor arguments, which Kotlin evaluates left to
 * right. It then calls refresh() before returning, so every resolution of this view model starts a
 * refresh as part of injection, before the caller receives the object. Six of the dependencies are
 * the notification use cases and CartItemLoader declared above. CartItemNameLoader, BonusViewModel
 * and PermissionProvider are not declared in this module.
 */
private fun providePushNotificationViewModel(moduleScope: ModuleScope): PushNotificationViewModel { val viewModel2 = PushNotificationViewModel(fetchNotificationUseCase = moduleScope.resolver.resolve(Key.of(FetchNotificationUseCase::class.java, null), true).value, subscribeTopicUseCase = moduleScope.resolver.resolve(Key.of(SubscribeTopicUseCase::class.java, null), true).value, cartItemLoader = moduleScope.resolver.resolve(Key.of(CartItemLoader::class.java, null), true).value, refreshNotificationsUseCase = moduleScope.resolver.resolve(Key.of(RefreshNotificationsUseCase::class.java, null), true).value, deleteNotificationUseCase = moduleScope.resolver.resolve(Key.of(DeleteNotificationUseCase::class.java, null), true).value, markNotificationReadUseCase = moduleScope.resolver.resolve(Key.of(MarkNotificationReadUseCase::class.java, null), true).value, cartItemNameLoader = moduleScope.resolver.resolve(Key.of(CartItemNameLoader::class.java, null), true).value, bonusViewModel = moduleScope.resolver.resolve(Key.of(BonusViewModel::class.java, null), true).value, permissionProvider = moduleScope.resolver.resolve(Key.of(PermissionProvider::class.java, null), true).value); viewModel2.refresh(); return viewModel2 }

/**
 * Resolves the IO dispatcher, SuspendingSource and SyncApi, passing SuspendingSource as
 * marketOffersPreferences and SyncApi as userBonusStore.
 */
private fun provideUserBonusAccountLoader(moduleScope: ModuleScope): UserBonusAccountLoader { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val suspendingSource = moduleScope.resolver.resolve(Key.of(SuspendingSource::class.java, null), true).value; val userBonusStore = moduleScope.resolver.resolve(Key.of(SyncApi::class.java, null), true).value; return UserBonusAccountLoader(dispatcher = coroutineDispatcher, marketOffersPreferences = suspendingSource, userBonusStore = userBonusStore) }

/**
 * Same three inputs and the same parameter mapping as UserBonusAccountLoader; only the constructed
 * class differs.
 */
private fun provideBonusAccountLoader2(moduleScope: ModuleScope): BonusAccountLoader2 { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val suspendingSource = moduleScope.resolver.resolve(Key.of(SuspendingSource::class.java, null), true).value; val userBonusStore = moduleScope.resolver.resolve(Key.of(SyncApi::class.java, null), true).value; return BonusAccountLoader2(dispatcher = coroutineDispatcher, marketOffersPreferences = suspendingSource, userBonusStore = userBonusStore) }

/**
 * Takes the IO dispatcher and the unnamed SyncApi. No other provider in this file resolves
 * SyncRunner, so it is built only when requested directly.
 */
private fun provideSyncRunner(moduleScope: ModuleScope): SyncRunner { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val syncApi = moduleScope.resolver.resolve(Key.of(SyncApi::class.java, null), true).value; return SyncRunner(dispatcher = coroutineDispatcher, syncApi = syncApi) }

/**
 * Collects six inputs. EmployeeBenefitsRepository goes in as renleFenRepository, and the
 * MarketOffersCategoryMigrator from this module goes in as useCase, so building a
 * StartupDataLoader also runs that migrator's provider. CartDataSource, ObdaTixStore and
 * UserProfileStore are not declared here.
 */
private fun provideStartupDataLoader(moduleScope: ModuleScope): StartupDataLoader { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val cartDataSource = moduleScope.resolver.resolve(Key.of(CartDataSource::class.java, null), true).value; val renleFenRepository = moduleScope.resolver.resolve(Key.of(EmployeeBenefitsRepository::class.java, null), true).value; val obdaTixStore = moduleScope.resolver.resolve(Key.of(ObdaTixStore::class.java, null), true).value; val userProfileStore = moduleScope.resolver.resolve(Key.of(UserProfileStore::class.java, null), true).value; val useCase = moduleScope.resolver.resolve(Key.of(MarketOffersCategoryMigrator::class.java, null), true).value; return StartupDataLoader(dispatcher = coroutineDispatcher, cartDataSource = cartDataSource, renleFenRepository = renleFenRepository, obdaTixStore = obdaTixStore, userProfileStore = userProfileStore, useCase = useCase) }

/**
 * MarketRepository2 is passed as marketOffersCategoryDataSource, alongside the IO dispatcher and
 * AuthService. StartupDataLoader is its only consumer in this file.
 */
private fun provideMarketOffersCategoryMigrator(moduleScope: ModuleScope): MarketOffersCategoryMigrator { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val marketOffersCategoryDataSource = moduleScope.resolver.resolve(Key.of(MarketRepository2::class.java, null), true).value; val authService = moduleScope.resolver.resolve(Key.of(AuthService::class.java, null), true).value; return MarketOffersCategoryMigrator(dispatcher = coroutineDispatcher, marketOffersCategoryDataSource = marketOffersCategoryDataSource, authService = authService) }

/**
 * Adds RemoteConfigProvider to the usual pair of IO dispatcher and SyncService.
 * EInvoiceNotificationViewModel is its consumer here.
 */
private fun provideBusinessFlagLoader(moduleScope: ModuleScope): BusinessFlagLoader { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val syncService = moduleScope.resolver.resolve(Key.of(SyncService::class.java, null), true).value; val remoteConfigProvider = moduleScope.resolver.resolve(Key.of(RemoteConfigProvider::class.java, null), true).value; return BusinessFlagLoader(dispatcher = coroutineDispatcher, syncService = syncService, remoteConfigProvider = remoteConfigProvider) }

/**
 * Wired like DefaultPreferencesLoader, from the IO dispatcher and SyncService, and consumed by
 * EInvoiceNotificationViewModel as its sharedPreferencesAdapter.
 */
private fun provideSharedPreferencesLoader(moduleScope: ModuleScope): SharedPreferencesLoader { val coroutineDispatcher = moduleScope.resolver.resolve(Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).value; val syncService = moduleScope.resolver.resolve(Key.of(SyncService::class.java, null), true).value; return SharedPreferencesLoader(dispatcher = coroutineDispatcher, syncService = syncService) }
