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
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore
import pushattributes.PushNotificationAttributesProvider
import qualifier.QualifierFactory
import registry.DefinitionRegistry
import remoteconfig.RemoteConfigProvider
import scope.ModuleScope
import updatecheck.UpdateViewModel
import usecase.ShopLoader

/**
 * The base bindings and the feature modules are passed to b_2 as two separate lists. A new module
 * belongs in the second list unless it is meant to sit beside the base bindings.
 */
fun allModules(): b_2 { val baseModules = listOf(createBaseModule()); val appModules = listOf(CouponsModule.createCouponsModule(), ConfigModule.createModule(), AppModuleFactory.createModule(), KatanaApplication.component()); return b_2(baseModules, appModules) }

/**
 * All bindings of the base module are declared in defineModuleBindings, which receives this module
 * as its receiver.
 */
private fun createBaseModule(): Module { return Module { defineModuleBindings(module2 = this) } }

/**
 * Every binding here is a FACTORY, so each lookup builds a new object, and the dependencies this
 * module provides are rebuilt as well. View models are registered under a qualifier built by
 * QualifierFactory.create from their own class. All other bindings use a null qualifier, and a
 * lookup must use the matching qualifier to find them. The OffersLoader binding is built by
 * provideIoDispatcherUseCase and the AppUpdateManager binding by provideContextWrapper, so search
 * by the bound type rather than the function name.
 */
private fun defineModuleBindings(module2: o_2) { DefinitionRegistry.declare(module2, DeepLinkHandler::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideDeepLinkHandler(moduleScope = it) }); DefinitionRegistry.declare(module2, AppUpdateManager::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideContextWrapper(moduleScope = it) }); DefinitionRegistry.declare(module2, OdComponent::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideOdComponent(moduleScope = it) }); DefinitionRegistry.declare(module2, UserBonusAccountLoader::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideUserBonusAccountLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, BonusAccountLoader2::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideBonusAccountLoader2(moduleScope = it) }); DefinitionRegistry.declare(module2, SyncRunner::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSyncRunner(moduleScope = it) }); DefinitionRegistry.declare(module2, StartupDataLoader::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideStartupDataLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, MarketOffersCategoryMigrator::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideMarketOffersCategoryMigrator(moduleScope = it) }); DefinitionRegistry.declare(module2, BusinessFlagLoader::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideBusinessFlagLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, SharedPreferencesLoader::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSharedPreferencesLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, OffersLoader::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideIoDispatcherUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, DefaultPreferencesSaver::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideDefaultPreferencesSaver(moduleScope = it) }); DefinitionRegistry.declare(module2, DefaultPreferencesLoader::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideDefaultPreferencesLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, FetchNotificationUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideFetchNotificationUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, SubscribeTopicUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideSubscribeTopicUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, CartItemLoader::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideCartItemLoader(moduleScope = it) }); DefinitionRegistry.declare(module2, RefreshNotificationsUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideRefreshNotificationsUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, DeleteNotificationUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideDeleteNotificationUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, MarkNotificationReadUseCase::class.java, null, false, f_2.a_2.FACTORY, g_2 { provideMarkNotificationReadUseCase(moduleScope = it) }); DefinitionRegistry.declare(module2, BonusSubscriptionSharedViewModel::class.java, QualifierFactory.create(BonusSubscriptionSharedViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { provideBonusSubscriptionSharedViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, UpdateViewModel::class.java, QualifierFactory.create(UpdateViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { provideUpdateViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, NotificationStateViewModel::class.java, QualifierFactory.create(NotificationStateViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { provideNotificationStateViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, MainViewModel::class.java, QualifierFactory.create(MainViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { provideMainViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, EInvoiceNotificationViewModel::class.java, QualifierFactory.create(EInvoiceNotificationViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { provideEInvoiceNotificationViewModel(moduleScope = it) }); DefinitionRegistry.declare(module2, PushNotificationViewModel::class.java, QualifierFactory.create(PushNotificationViewModel::class.java, null), false, f_2.a_2.FACTORY, g_2 { providePushNotificationViewModel(moduleScope = it) }) }

/**
 * The constructor takes no arguments, so the scope is unused. A new handler is still created on
 * every lookup because the binding is a FACTORY.
 */
private fun provideDeepLinkHandler(moduleScope: ModuleScope): DeepLinkHandler { return DeepLinkHandler() }

/**
 * The Context is looked up under the "APPLICATION_CONTEXT" name. No binding in this module
 * supplies it, so one of the modules combined in allModules must register a Context under exactly
 * that name, or creating an AppUpdateManager fails.
 */
private fun provideContextWrapper(moduleScope: ModuleScope): AppUpdateManager { return AppUpdateManagerFactory.create(context = moduleScope.resolver.f(m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a()) }

/**
 * Every dispatcher in this file is resolved under the "IO_DISPATCHER" name. A plain unnamed
 * CoroutineDispatcher binding would not satisfy these lookups.
 */
private fun provideIoDispatcherUseCase(moduleScope: ModuleScope): OffersLoader { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val authService = moduleScope.resolver.f(m_2.b(AuthService::class.java, null), true).a(); val syncService = moduleScope.resolver.f(m_2.b(SyncService::class.java, null), true).a(); return OffersLoader(dispatcher = coroutineDispatcher, authService = authService, syncService = syncService) }

private fun provideDefaultPreferencesSaver(moduleScope: ModuleScope): DefaultPreferencesSaver { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val syncService = moduleScope.resolver.f(m_2.b(SyncService::class.java, null), true).a(); return DefaultPreferencesSaver(dispatcher = coroutineDispatcher, syncService = syncService) }

private fun provideDefaultPreferencesLoader(moduleScope: ModuleScope): DefaultPreferencesLoader { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val syncService = moduleScope.resolver.f(m_2.b(SyncService::class.java, null), true).a(); return DefaultPreferencesLoader(dispatcher = coroutineDispatcher, syncService = syncService) }

private fun provideFetchNotificationUseCase(moduleScope: ModuleScope): FetchNotificationUseCase { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val pushNotificationRepository = moduleScope.resolver.f(m_2.b(PushNotificationRepository::class.java, null), true).a(); return FetchNotificationUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

private fun provideSubscribeTopicUseCase(moduleScope: ModuleScope): SubscribeTopicUseCase { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val pushNotificationRepository = moduleScope.resolver.f(m_2.b(PushNotificationRepository::class.java, null), true).a(); return SubscribeTopicUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

/**
 * CartItemLoader is built from the same two dependencies as the notification use cases, including
 * PushNotificationRepository.
 */
private fun provideCartItemLoader(moduleScope: ModuleScope): CartItemLoader { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val pushNotificationRepository = moduleScope.resolver.f(m_2.b(PushNotificationRepository::class.java, null), true).a(); return CartItemLoader(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

private fun provideRefreshNotificationsUseCase(moduleScope: ModuleScope): RefreshNotificationsUseCase { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val pushNotificationRepository = moduleScope.resolver.f(m_2.b(PushNotificationRepository::class.java, null), true).a(); return RefreshNotificationsUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

private fun provideDeleteNotificationUseCase(moduleScope: ModuleScope): DeleteNotificationUseCase { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val pushNotificationRepository = moduleScope.resolver.f(m_2.b(PushNotificationRepository::class.java, null), true).a(); return DeleteNotificationUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

private fun provideMarkNotificationReadUseCase(moduleScope: ModuleScope): MarkNotificationReadUseCase { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val pushNotificationRepository = moduleScope.resolver.f(m_2.b(PushNotificationRepository::class.java, null), true).a(); return MarkNotificationReadUseCase(dispatcher = coroutineDispatcher, repository = pushNotificationRepository) }

/**
 * Four of these eight dependencies are FACTORY bindings from this module: UserBonusAccountLoader,
 * BonusAccountLoader2, DefaultPreferencesSaver and DefaultPreferencesLoader. Each new view model
 * gets fresh copies of them. BonusAccountLoader, ShopLoader, UserProfileStore and
 * PushNotificationAttributesProvider are not registered here and must come from another module.
 * The ShopLoader goes into the marketOffersLoader parameter.
 */
private fun provideBonusSubscriptionSharedViewModel(moduleScope: ModuleScope): BonusSubscriptionSharedViewModel { val bonusAccountLoader = moduleScope.resolver.f(m_2.b(BonusAccountLoader::class.java, null), true).a(); val marketOffersLoader = moduleScope.resolver.f(m_2.b(ShopLoader::class.java, null), true).a(); val userBonusAccountLoader = moduleScope.resolver.f(m_2.b(UserBonusAccountLoader::class.java, null), true).a(); val bonusAccountLoaderUseCase = moduleScope.resolver.f(m_2.b(BonusAccountLoader2::class.java, null), true).a(); val defaultPreferencesSaver = moduleScope.resolver.f(m_2.b(DefaultPreferencesSaver::class.java, null), true).a(); val defaultPreferencesLoaderUseCase = moduleScope.resolver.f(m_2.b(DefaultPreferencesLoader::class.java, null), true).a(); val userProfileStore = moduleScope.resolver.f(m_2.b(UserProfileStore::class.java, null), true).a(); val pushNotificationAttributesProvider = moduleScope.resolver.f(m_2.b(PushNotificationAttributesProvider::class.java, null), true).a(); return BonusSubscriptionSharedViewModel(bonusAccountLoader = bonusAccountLoader, marketOffersLoader = marketOffersLoader, userBonusAccountLoader = userBonusAccountLoader, bonusAccountLoaderUseCase = bonusAccountLoaderUseCase, defaultPreferencesSaver = defaultPreferencesSaver, defaultPreferencesLoaderUseCase = defaultPreferencesLoaderUseCase, userProfileStore = userProfileStore, pushNotificationAttributesProvider = pushNotificationAttributesProvider) }

private fun provideOdComponent(moduleScope: ModuleScope): OdComponent { return OdComponent() }

/**
 * ForceUpdateProvider is resolved under the "UPDATE_PROVIDER" name, so an unnamed binding of that
 * type is not used here.
 */
private fun provideUpdateViewModel(moduleScope: ModuleScope): UpdateViewModel { val forceUpdateProvider = moduleScope.resolver.f(m_2.b(ForceUpdateProvider::class.java, "UPDATE_PROVIDER"), true).a(); return UpdateViewModel(forceUpdateProvider = forceUpdateProvider) }

private fun provideNotificationStateViewModel(moduleScope: ModuleScope): NotificationStateViewModel { return NotificationStateViewModel() }

/**
 * Building MainViewModel also builds a new StartupDataLoader, and through it a new
 * MarketOffersCategoryMigrator, plus a new OffersLoader. UserLoader, EbonUserLoader,
 * BonusAccountLoader and PushNotificationAttributesProvider must be bound elsewhere.
 */
private fun provideMainViewModel(moduleScope: ModuleScope): MainViewModel { val startupDataLoader = moduleScope.resolver.f(m_2.b(StartupDataLoader::class.java, null), true).a(); val userLoader = moduleScope.resolver.f(m_2.b(UserLoader::class.java, null), true).a(); val ebonUserLoader = moduleScope.resolver.f(m_2.b(EbonUserLoader::class.java, null), true).a(); val bonusAccountLoader = moduleScope.resolver.f(m_2.b(BonusAccountLoader::class.java, null), true).a(); val offersLoader = moduleScope.resolver.f(m_2.b(OffersLoader::class.java, null), true).a(); val pushNotificationAttributesProvider = moduleScope.resolver.f(m_2.b(PushNotificationAttributesProvider::class.java, null), true).a(); return MainViewModel(startupDataLoader = startupDataLoader, userLoader = userLoader, ebonUserLoader = ebonUserLoader, bonusAccountLoader = bonusAccountLoader, offersLoader = offersLoader, pushNotificationAttributesProvider = pushNotificationAttributesProvider) }

/**
 * BusinessFlagLoader is passed as invoiceFlowTracker and SharedPreferencesLoader as
 * sharedPreferencesAdapter. Both are FACTORY bindings from this module, so each view model gets
 * new instances.
 */
private fun provideEInvoiceNotificationViewModel(moduleScope: ModuleScope): EInvoiceNotificationViewModel { val invoiceFlowTracker = moduleScope.resolver.f(m_2.b(BusinessFlagLoader::class.java, null), true).a(); val sharedPreferencesAdapter = moduleScope.resolver.f(m_2.b(SharedPreferencesLoader::class.java, null), true).a(); return EInvoiceNotificationViewModel(invoiceFlowTracker = invoiceFlowTracker, sharedPreferencesAdapter = sharedPreferencesAdapter) }

/**
 * refresh() runs before the instance is returned, so every resolution of this view model starts a
 * refresh. Because the binding is a FACTORY, each injection site gets its own instance and
 * triggers its own refresh. Moving the call elsewhere changes when the first data load happens.
 */
private fun providePushNotificationViewModel(moduleScope: ModuleScope): PushNotificationViewModel { val viewModel2 = PushNotificationViewModel(fetchNotificationUseCase = moduleScope.resolver.f(m_2.b(FetchNotificationUseCase::class.java, null), true).a(), subscribeTopicUseCase = moduleScope.resolver.f(m_2.b(SubscribeTopicUseCase::class.java, null), true).a(), cartItemLoader = moduleScope.resolver.f(m_2.b(CartItemLoader::class.java, null), true).a(), refreshNotificationsUseCase = moduleScope.resolver.f(m_2.b(RefreshNotificationsUseCase::class.java, null), true).a(), deleteNotificationUseCase = moduleScope.resolver.f(m_2.b(DeleteNotificationUseCase::class.java, null), true).a(), markNotificationReadUseCase = moduleScope.resolver.f(m_2.b(MarkNotificationReadUseCase::class.java, null), true).a(), cartItemNameLoader = moduleScope.resolver.f(m_2.b(CartItemNameLoader::class.java, null), true).a(), bonusViewModel = moduleScope.resolver.f(m_2.b(BonusViewModel::class.java, null), true).a(), permissionProvider = moduleScope.resolver.f(m_2.b(PermissionProvider::class.java, null), true).a()); viewModel2.refresh(); return viewModel2 }

/**
 * SuspendingSource goes into marketOffersPreferences and SyncApi into userBonusStore.
 * BonusAccountLoader2 below takes the same three dependencies in the same slots.
 */
private fun provideUserBonusAccountLoader(moduleScope: ModuleScope): UserBonusAccountLoader { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val suspendingSource = moduleScope.resolver.f(m_2.b(SuspendingSource::class.java, null), true).a(); val userBonusStore = moduleScope.resolver.f(m_2.b(SyncApi::class.java, null), true).a(); return UserBonusAccountLoader(dispatcher = coroutineDispatcher, marketOffersPreferences = suspendingSource, userBonusStore = userBonusStore) }

/**
 * This has the same wiring as UserBonusAccountLoader but produces a separate type. Both are
 * resolved independently by BonusSubscriptionSharedViewModel.
 */
private fun provideBonusAccountLoader2(moduleScope: ModuleScope): BonusAccountLoader2 { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val suspendingSource = moduleScope.resolver.f(m_2.b(SuspendingSource::class.java, null), true).a(); val userBonusStore = moduleScope.resolver.f(m_2.b(SyncApi::class.java, null), true).a(); return BonusAccountLoader2(dispatcher = coroutineDispatcher, marketOffersPreferences = suspendingSource, userBonusStore = userBonusStore) }

/**
 * SyncRunner is registered in this module, but no provider in this module resolves it.
 */
private fun provideSyncRunner(moduleScope: ModuleScope): SyncRunner { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val syncApi = moduleScope.resolver.f(m_2.b(SyncApi::class.java, null), true).a(); return SyncRunner(dispatcher = coroutineDispatcher, syncApi = syncApi) }

/**
 * MarketOffersCategoryMigrator is a FACTORY binding from this module, so each StartupDataLoader
 * receives its own migrator, built with its own dispatcher, market repository and auth service
 * lookups. Resolving StartupDataLoader therefore resolves that whole chain too.
 */
private fun provideStartupDataLoader(moduleScope: ModuleScope): StartupDataLoader { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val cartDataSource = moduleScope.resolver.f(m_2.b(CartDataSource::class.java, null), true).a(); val renleFenRepository = moduleScope.resolver.f(m_2.b(EmployeeBenefitsRepository::class.java, null), true).a(); val obdaTixStore = moduleScope.resolver.f(m_2.b(ObdaTixStore::class.java, null), true).a(); val userProfileStore = moduleScope.resolver.f(m_2.b(UserProfileStore::class.java, null), true).a(); val useCase = moduleScope.resolver.f(m_2.b(MarketOffersCategoryMigrator::class.java, null), true).a(); return StartupDataLoader(dispatcher = coroutineDispatcher, cartDataSource = cartDataSource, renleFenRepository = renleFenRepository, obdaTixStore = obdaTixStore, userProfileStore = userProfileStore, useCase = useCase) }

/**
 * MarketRepository2 is passed as marketOffersCategoryDataSource. This migrator and OffersLoader
 * are the two objects here that take AuthService.
 */
private fun provideMarketOffersCategoryMigrator(moduleScope: ModuleScope): MarketOffersCategoryMigrator { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val marketOffersCategoryDataSource = moduleScope.resolver.f(m_2.b(MarketRepository2::class.java, null), true).a(); val authService = moduleScope.resolver.f(m_2.b(AuthService::class.java, null), true).a(); return MarketOffersCategoryMigrator(dispatcher = coroutineDispatcher, marketOffersCategoryDataSource = marketOffersCategoryDataSource, authService = authService) }

/**
 * BusinessFlagLoader is the only binding here that combines SyncService with RemoteConfigProvider.
 */
private fun provideBusinessFlagLoader(moduleScope: ModuleScope): BusinessFlagLoader { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val syncService = moduleScope.resolver.f(m_2.b(SyncService::class.java, null), true).a(); val remoteConfigProvider = moduleScope.resolver.f(m_2.b(RemoteConfigProvider::class.java, null), true).a(); return BusinessFlagLoader(dispatcher = coroutineDispatcher, syncService = syncService, remoteConfigProvider = remoteConfigProvider) }

private fun provideSharedPreferencesLoader(moduleScope: ModuleScope): SharedPreferencesLoader { val coroutineDispatcher = moduleScope.resolver.f(m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"), true).a(); val syncService = moduleScope.resolver.f(m_2.b(SyncService::class.java, null), true).a(); return SharedPreferencesLoader(dispatcher = coroutineDispatcher, syncService = syncService) }
