/*
 * Builds the SDK's object graph on demand: nearly every dependency is a lazy property created on
 * first access, so constructing the locator reads only a few option values, and reading one
 * service creates just the collaborators it names. Most network features share one layering: an
 * Api over the shared httpRequester and domainUrlProvider, a Repository that adds json, logger,
 * cacheStorage and networkStrategy, and a service or facade on top. Shared instances such as
 * dispatcher, logger, json, deviceStorage, cacheStorage and consentMediator are created once and
 * reused by everything that asks for them. boot initializes the cache with settingsId before
 * starting the lifecycle timer, billing session and analytics, and tearDown stops the timer and
 * can wipe storage.
 */
package app.consent.core

import analytics.AnalyticsService
import analytics.AnalyticsServiceImpl
import analyticsapi.AnalyticsApi
import analyticsapi.SessionApi
import android.content.Context
import billing.BillingService
import billing.BillingServiceImpl
import cache.CacheStorage
import cache.CacheStorageImpl
import ccpa.CcpaHandler
import ccpa.CcpaHandlerImpl
import com.usercentrics.sdk.UsercentricsOptions
import config.LogLevel
import app.config2.Region
import consent.ConsentManager
import consentdata.ConsentDataFacade
import consents.ConsentsService
import consents.ConsentsServiceImpl
import consentsapi.ConsentsApi
import consentsrepository.ConsentsRepository
import app.concurrent.AsyncDispatcher
import dispatch.AsyncLock
import events.EventTracker
import eventsapi.EventsApi
import extensions.nullIfBlank
import usercentrics.storage.FileStorage
import usercentrics.storage.FileStorageFactory
import http.HttpClient
import network.http.HttpRequester
import network.http.HttpRequesterImpl
import identity.IdGenerator
import identity.UuidGenerator
import installation.InstallationIdProvider
import installation.InstallationIdProviderImpl
import app.serialization.JsonParser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import language.LanguageService
import language.LanguageServiceImpl
import languageapi.LanguageApi
import languagefacade.LanguageFacade
import app.language.LanguageRepository
import lifecycle.BillingSessionCallback
import lifecycle.LifecycleTimer
import app.lifecycle.timer.LifecycleTimerFactory
import location.state.LocationService
import location.LocationServiceImpl
import locationapi.LocationApi
import locationfacade.LocationFacade
import locationrepository.LocationRepository
import app.console.ConsoleWriter
import logger.Logger
import logger.LoggerImpl
import mediation.ConsentMediator
import mediation.ConsentMediatorImpl
import migrations.MigrationToVersion1
import migrations.MigrationToVersion2
import migrations.MigrationToVersion3
import migrations.MigrationToVersion4
import migrations.MigrationToVersion5
import migrations.MigrationToVersion6
import migrations.MigrationToVersion7
import migrations.MigrationToVersion8
import network.BillingApi
import network.BillingApiImpl
import app.domains.DomainUrlProvider
import network.DomainUrlProviderImpl
import resourceloader.ResourceLoaderFactory
import resources.ResourceRepository
import ruleset.RuleSetService
import rulesetapi.RuleSetApi
import app.lookup.RuleSetRepository
import sdk.DefaultDomains
import sdk.SdkBuildInfo
import sdk.defaultStorageKeys
import session.SessionService
import session.SessionServiceImpl
import sessionrepository.SessionRepository
import sessionstorage.SessionStorage
import settings.SettingsService
import settings.SettingsServiceImpl
import settingsapi.ServicesApi
import settingsapi.SettingsApi
import settingsloader.SettingsLoader
import settingsrepository.ServicesRepository
import settingsrepository.SettingsRepository
import settingsstate.SettingsFacade
import settingsstate.SettingsFacadeImpl
import settingsstate.SettingsHolder
import settingsstate.SettingsHolderImpl
import settingsstate.SettingsInitializer
import settingsstate.SettingsResolver
import storage.DeviceStorage
import storage.DeviceStorageImpl
import storage.KeyValueStorage
import storage.KeyValueStorageProvider
import storage.StorageHolder
import strategies.CcpaStrategy
import strategies.GdprStrategy
import strategies.TcfStrategy
import tcf.TcfManager
import tcf.TcfManagerImpl
import tcfapi.DeclarationsApi
import tcfapi.VendorListApi
import app.tcf.TcfRepository
import tcfdata.TcfRepositoryImpl
import tcf.repository.DeclarationsRepository
import tcf.repository.VendorListRepository
import app.tcf.TcfDataSource
import app.translation.TranslationService
import translation.TranslationServiceImpl
import translationapi.TranslationApi
import translationrepository.TranslationRepository
import useragent.AndroidUserAgentProvider
import useragent.SdkInfoProvider
import useragent.UserAgentProvider

/**
 * The nullable context is passed on to the key-value storage provider, the user agent provider,
 * file storage and the resource loader factory, so each of them receives the null when no context
 * is given.
 */
open class UsercentricsServiceLocator(
    private val options: UsercentricsOptions,
    context: Context?
) : ServiceLocator {

    /**
     * Evaluated eagerly at construction: when nullIfBlank turns options.j() into null, options.k()
     * is used instead, and the result later goes to cacheStorage.initialize in boot.
     */
    private val settingsId: String =
        options.j().nullIfBlank() ?: options.k()

    /**
     * Read eagerly, unlike most members, and consumed only when domainUrlProvider is built.
     */
    private val region: Region = options.i()

    /**
     * One strategy instance is handed to every repository built here, so they all share it.
     */
    override val networkStrategy: Lazy<NetworkStrategy> = lazy { NetworkStrategyImpl() }

    /**
     * Building this forces idGenerator and installationIdProvider, which in turn reads
     * usercentricsStorage, so the first user-agent request also creates storage from the context.
     */
    val userAgentProvider: UserAgentProvider by lazy {
        val sdkInfo = SdkInfoProvider(idGenerator.value, SdkBuildInfo.version())
        AndroidUserAgentProvider(context, sdkInfo, installationIdProvider, options)
    }

    /**
     * Read from options only when httpClient is first built.
     */
    private val timeoutMillis: Long by lazy { options.l() }

    private val storageProvider: KeyValueStorageProvider by lazy { KeyValueStorageProvider(context) }

    /**
     * The single client behind httpRequester, so every API built here shares the same timeout and
     * dispatcher.
     */
    val httpClient: Lazy<HttpClient> =
        lazy { HttpClientFactory.create(timeoutMillis, dispatcher) }

    val domainUrlProvider: Lazy<DomainUrlProvider> =
        lazy {

            // Domains from options.f() take precedence; DefaultDomains.get() is used only when it
            // returns null.
            val domains =
                options.f() ?: DefaultDomains.get()

            DomainUrlProviderImpl(region, domains)
        }

    /**
     * Every Api constructed in this locator sends its requests through this one requester.
     */
    val httpRequester: HttpRequester by lazy {
        HttpRequesterImpl(httpClient.value, userAgentProvider, dispatcher)
    }

    /**
     * The level comes from options.h(), which is also handed to LocationFacade.
     */
    override val logger: Logger by lazy { createLogger(options.h()) }

    val billingApi: BillingApi by lazy {
        // sdkVersion is read once from userAgentProvider.provide() at construction, so creating
        // the billing API also builds the user agent provider.
        BillingApiImpl(httpRequester, domainUrlProvider.value, userAgentProvider.provide().sdkVersion)
    }

    val languageService: LanguageService by lazy {
        val api = LanguageApi(httpRequester, domainUrlProvider.value)
        val repository = LanguageRepository(api, json, logger, cacheStorage.value, networkStrategy.value)
        LanguageServiceImpl(repository, deviceStorage.value, logger)
    }

    /**
     * Combines two independently cached repositories, one for settings and one for services, both
     * built over the same requester and domain provider.
     */
    override val settingsService: SettingsService by lazy {
        val settingsApi = SettingsApi(httpRequester, domainUrlProvider.value)
        val settingsRepository =
            SettingsRepository(settingsApi, json, logger, cacheStorage.value, networkStrategy.value)
        val servicesApi = ServicesApi(logger, domainUrlProvider.value, httpRequester)
        val servicesRepository =
            ServicesRepository(servicesApi, json, logger, cacheStorage.value, networkStrategy.value)
        SettingsServiceImpl(settingsRepository, servicesRepository)
    }

    val locationService: LocationService by lazy {
        val api = LocationApi(httpRequester)
        val repository = LocationRepository(api, json)
        // Depends on settingsFacade and the private tcfRepository, so resolving location also
        // builds the settings loading chain.
        LocationServiceImpl(dispatcher, tcfRepository, repository, settingsFacade.value)
    }

    override val translationService: TranslationService by lazy {
        val api = TranslationApi(httpRequester, domainUrlProvider.value)
        val repository = TranslationRepository(api, json, logger, cacheStorage.value, networkStrategy.value)
        TranslationServiceImpl(repository)
    }

    /**
     * The resolver, the initializer and settingsFacade all receive settingsHolder.value, the same
     * lazily created instance, so settings written during loading are what the facade reads.
     */
    val settingsLoader: SettingsLoader by lazy {
        val resolver = SettingsResolver(settingsHolder.value)
        SettingsLoader(
            settingsService,
            translationService,
            SettingsInitializer(logger, resolver, settingsHolder.value)
        )
    }

    val analyticsService: Lazy<AnalyticsService> =
        lazy {
            // Analytics requests carry consentMediator, while the session API uses the user agent
            // provider instead of a mediator.
            val analyticsApi = AnalyticsApi(httpRequester, domainUrlProvider.value, json, consentMediator.value)
            val sessionApi = SessionApi(httpRequester, domainUrlProvider.value, json, userAgentProvider)
            AnalyticsServiceImpl(
                dispatcher,
                logger,
                analyticsApi,
                sessionApi,
                deviceStorage.value,
                settingsService,
                settingsFacade.value
            )
        }

    override val consentManager: Lazy<ConsentManager> =
        lazy {
            // All three strategies write through the same deviceStorage; only the CCPA strategy
            // also needs ccpaHandler.
            val ccpaStrategy = CcpaStrategy(logger, deviceStorage.value, ccpaHandler.value)
            val tcfStrategy = TcfStrategy(logger, deviceStorage.value)
            val gdprStrategy = GdprStrategy(logger, deviceStorage.value)
            // Creating the manager forces a large part of the graph: consentDataFacade alone pulls
            // in analytics, settings, tcfManager and consentsService.
            ConsentManager(
                consentDataFacade,
                deviceStorage.value,
                settingsFacade.value,
                sessionService.value,
                tcfManager.value,
                ccpaStrategy,
                tcfStrategy,
                gdprStrategy,
                consentMediator.value,
                consentsService.value,
                logger
            )
        }

    override val locationFacade: LocationFacade by lazy {
        LocationFacade(locationService, logger, options.h())
    }

    /**
     * Started in boot and stopped in tearDown; because tearDown reads .value, calling it before
     * boot creates the timer just to stop it.
     */
    val lifecycleTimer: Lazy<LifecycleTimer> =
        lazy { LifecycleTimerFactory().create(billingSessionCallback) }

    /**
     * Links billing sessions to the mediator; resolving it builds billingService and therefore
     * deviceStorage.
     */
    val billingSessionCallback: BillingSessionCallback by lazy {
        BillingSessionCallback(billingService.value, consentMediator.value)
    }

    val defaultStorage: Lazy<KeyValueStorage> =
        lazy { storageProvider.defaultStorage() }

    /**
     * The named "usercentrics" store backs session storage, the installation id and, together with
     * defaultStorage, the StorageHolder.
     */
    val usercentricsStorage: Lazy<KeyValueStorage> =
        lazy { storageProvider.storage("usercentrics") }

    override val deviceStorage: Lazy<DeviceStorage> =
        lazy {
            // Migrations are registered in ascending version order over one shared holder;
            // MigrationToVersion8 also needs fileStorage, so building deviceStorage creates file
            // storage from the context.
            val holder = StorageHolder(defaultStorage.value, usercentricsStorage.value)
            DeviceStorageImpl.Builder(holder, logger, json)
                .addMigration(MigrationToVersion1(holder, json))
                .addMigration(MigrationToVersion2(holder))
                .addMigration(MigrationToVersion3(holder, json, defaultStorageKeys()))
                .addMigration(MigrationToVersion4(holder))
                .addMigration(MigrationToVersion5(holder))
                .addMigration(MigrationToVersion6(holder, json))
                .addMigration(MigrationToVersion7(holder))
                .addMigration(MigrationToVersion8(holder, json, fileStorage.value))
                .build()
        }

    /**
     * Combines dispatcher, deviceStorage and billingApi; boot calls dispatchSession on it unless
     * options.p() is true.
     */
    val billingService: Lazy<BillingService> =
        lazy { BillingServiceImpl(dispatcher, deviceStorage.value, billingApi) }

    val languageFacade: Lazy<LanguageFacade> =
        lazy { LanguageFacade(languageService) }

    override val sessionService: Lazy<SessionService> =
        lazy { SessionServiceImpl(sessionRepository) }

    /**
     * Session storage lives in the usercentrics store, not the default one.
     */
    private val sessionStorage: SessionStorage by lazy { SessionStorage(usercentricsStorage.value) }

    private val sessionRepository: SessionRepository by lazy { SessionRepository(sessionStorage, json) }

    /**
     * The facade and settingsLoader share settingsHolder.value, so the facade sees what the loader
     * stores.
     */
    override val settingsFacade: Lazy<SettingsFacade> =
        lazy { SettingsFacadeImpl(settingsLoader, settingsHolder.value) }

    val settingsHolder: Lazy<SettingsHolder> =
        lazy { SettingsHolderImpl() }

    override val consentDataFacade: ConsentDataFacade by lazy {
        ConsentDataFacade(
            analyticsService.value,
            settingsFacade.value,
            settingsService,
            deviceStorage.value,
            tcfManager.value,
            consentsService.value,
            logger
        )
    }

    /**
     * Backed by the same deviceStorage that the CCPA strategy uses.
     */
    override val ccpaHandler: Lazy<CcpaHandler> =
        lazy { CcpaHandlerImpl(deviceStorage.value, logger) }

    /**
     * One private repository instance, reused by both locationService and the TcfDataSource inside
     * tcfManager, each part with its own cache-backed repository.
     */
    private val tcfRepository: TcfRepository by lazy {
        val vendorListApi = VendorListApi(httpRequester, domainUrlProvider.value)
        val declarationsApi = DeclarationsApi(httpRequester, domainUrlProvider.value)
        TcfRepositoryImpl(
            DeclarationsRepository(declarationsApi, json, logger, cacheStorage.value, networkStrategy.value),
            VendorListRepository(vendorListApi, json, logger, cacheStorage.value, networkStrategy.value)
        )
    }

    override val tcfManager: Lazy<TcfManager> =
        lazy {
            val tcfDataSource = TcfDataSource(tcfRepository)
            // The lock is created inside the lazy block, so the single TcfManagerImpl owns its own
            // lock.
            val lock = AsyncLock()
            TcfManagerImpl(
                logger,
                settingsService,
                deviceStorage.value,
                analyticsService.value,
                sessionService.value,
                consentsService.value,
                tcfDataSource,
                dispatcher,
                lock,
                consentMediator.value
            )
        }

    override val json: JsonParser by lazy { JsonParser() }

    /**
     * Resolved lazily, so Dispatchers.Main is looked up only when AsyncDispatcher is first needed.
     */
    val mainDispatcher: CoroutineDispatcher by lazy { Dispatchers.Main }

    val defaultDispatcher: CoroutineDispatcher by lazy { Dispatchers.Default }

    /**
     * Wraps the main and default dispatchers; it is handed to the HTTP client, requester, services
     * and cache, and tearDown uses it to clear files.
     */
    override val dispatcher: AsyncDispatcher by lazy { AsyncDispatcher(mainDispatcher, defaultDispatcher) }

    /**
     * Shared by cacheStorage and MigrationToVersion8, both built on the same file storage.
     */
    val fileStorage: Lazy<FileStorage> =
        lazy { FileStorageFactory().create(context) }

    override val eventTracker: Lazy<EventTracker> =
        lazy {
            // Like billingApi, reads sdkVersion from the user agent provider when created.
            val api = EventsApi(domainUrlProvider.value, httpRequester, userAgentProvider.provide().sdkVersion)
            EventTracker(api, settingsService, dispatcher, logger)
        }

    val idGenerator: Lazy<IdGenerator> =
        lazy { UuidGenerator() }

    /**
     * Generates ids with idGenerator and keeps them in the usercentrics store.
     */
    override val installationIdProvider: InstallationIdProvider by lazy {
        InstallationIdProviderImpl(idGenerator.value, usercentricsStorage.value)
    }

    /**
     * Cache files live in fileStorage; boot initializes this cache with settingsId.
     */
    override val cacheStorage: Lazy<CacheStorage> =
        lazy { CacheStorageImpl(fileStorage.value, dispatcher) }

    /**
     * The mediator receives the locator itself rather than individual services.
     */
    override val consentMediator: Lazy<ConsentMediator> =
        lazy { ConsentMediatorImpl(this) }

    val ruleSetService: Lazy<RuleSetService> =
        lazy {
            val api = RuleSetApi(logger, domainUrlProvider.value, httpRequester)
            val repository = RuleSetRepository(api, json, logger, cacheStorage.value, networkStrategy.value)
            // Rule sets additionally depend on sessionService.
            RuleSetService(repository, sessionService.value)
        }

    override val resourceRepository: Lazy<ResourceRepository> =
        lazy {
            // The loader is built from the context, which may be null.
            val loaderFactory = ResourceLoaderFactory(logger, context)
            ResourceRepository(loaderFactory.create(), logger)
        }

    override val consentsService: Lazy<ConsentsService> =
        lazy {
            val api = ConsentsApi(httpRequester, domainUrlProvider.value)
            val repository = ConsentsRepository(api, json, logger, cacheStorage.value, networkStrategy.value)
            // Consents share deviceStorage with the consent manager and TCF manager.
            ConsentsServiceImpl(repository, deviceStorage.value, logger)
        }

    private fun createLogger(
        level: LogLevel
    ): Logger {

        // Log lines go to a new ConsoleWriter at the given level.
        return LoggerImpl(level, ConsoleWriter())
    }

    /**
     * Forces lifecycleTimer to exist even if boot never ran, then stops it.
     */
    override fun tearDown(clearStorage: Boolean) {

        lifecycleTimer.value.stop()

        if (clearStorage) {

            // File clearing is queued on the dispatcher while device storage below is cleared on
            // the calling thread, so files may still be deleting when tearDown returns.
            dispatcher.dispatch {
                fileStorage.value.clear()
            }

            deviceStorage.value.clear()
        }
    }

    override fun boot() {

        // Runs first so the cache is initialized with settingsId before the timer, billing session
        // and analytics start.
        cacheStorage.value.initialize(settingsId)

        // When options.p() is true, the lifecycle timer and billing session are skipped, but
        // analytics below still starts.
        if (!options.p()) {

            lifecycleTimer.value.start()
            billingService.value.dispatchSession()
        }

        analyticsService.value.start()
    }
}
