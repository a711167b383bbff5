package de.mineto.app

import app.tallatec.RemoteModules
import app.di27.offerModule
import app.di9.ordersModule
import app.di22.createModule as recipeBookmarksModule
import recipe.search.di.recipeSearchDefinitions
import app.di.fennelix.FenneLixModule
import app.di.background.createModule as backgroundModule
import app.coroutines.di.coroutineModule
import app.di40.descriptor as offerTrackingModule
import app.di15.module as environmentModule
import di9.createAppModule as permissionModule
import injection3.createModule as eComMarketSelectionModule
import app.di24.createModule as stationaryMarketModule
import di.shop.createModule as shopStateModule
import app.di.legacy.module as legacyRecipeModule
import app.di2.createEmptyModule
import app.di2.createNetworkModule
import app.di2.networkModule
import di2.createAppModule as emptyAppModule
import app.di.coreModule as handoutModule
import app.di23.createModule as connectivityModule
import app.di35.createAppModule as signOnModule
import app.di41.createAppModule as eComMarketModule
import app.di50.AppModules as checkoutModules
import di10.createModule as ordersOverviewModule
import di11.createModule as redeemModule
import app.di47.createModule as consentModule
import app.zenbevio.di.zenbevioModule
import android.app.Application
import appgraph.ApplicationComponentFactory
import appgraph.ServiceComponentFactory
import common.CommonModule
import consent.ConsentService
import core.CoreApplication
import data.DataModule
import dienvironment.InjectionEnvironment
import dilogging.DependencyLogger
import domain.DomainModule
import logging.Logger
import navigation.NavigationModule
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Katana
import org.rewedigital.katana.Key
import timeslot.PickupTimeslotStore
import presentation.PresentationModule
import root.RootComponent
import services.ServicesModule
import shared.SharedComponentFactory
import startup.StartupInitializer
import storage.StorageService
import timeslots.TimeslotModule

class ReweApp : CoreApplication() {
    private var debugMode = false

    /**
     * featureFlags reaches only TimeslotModule. Both application-level factories share the same
     * applicationModule instance.
     */
    private fun buildModuleGraph(app: Application, featureFlags: PickupTimeslotStore): Component {
        val applicationModule = ApplicationComponentFactory.create(app)
        val featureModuleList = listOf(
            CommonModule.create(),
            DataModule.create(),
            TimeslotModule.create(featureFlags),
            DomainModule.create(),
            PresentationModule.create(),
            NavigationModule.create(),
            ServicesModule.create(),
            offerModule(),
            ordersModule(),
            recipeBookmarksModule(),
            // The recipe search (the recipe hub's popular search terms come through its BalanceRepository).
            recipeSearchDefinitions(),
            // A recipe's details (the recipe details screen's component reaches them through the app's).
            FenneLixModule.createModule(),
            backgroundModule(),
            // The bonus consent screen's view model and use cases.
            consentModule(),
            // The product recalls' remote source and repository (the offers overview shows them).
            RemoteModules(),
            // The e-receipts (eBons) of the purchases screen's eBon tab.
            zenbevioModule(),
            // The shop search's filter and sort order (ShopFilterAndSortingViewModel).
            di8.shopModule(),
            // The coroutine dispatchers, contexts and scopes, by name.
            coroutineModule(),
            // The offers' tracking.
            offerTrackingModule(),
            // The environment's base URLs.
            environmentModule(),
            // The runtime permissions and the texts of their requests.
            permissionModule(),
            // The customer's e-commerce market selection at the gateway.
            eComMarketSelectionModule(),
            // The stationary markets: the selected one, the earlier chosen ones, the tracked one.
            stationaryMarketModule(),
            // The shop state (basket, selected service) and the basket's sync.
            shopStateModule(),
            // The recipe hub's API and mappers.
            legacyRecipeModule(),
            // Empty in the tree.
            createEmptyModule(),
            emptyAppModule(),
            // The handout pages' use case, mapper, list and view model.
            handoutModule(),
            // Whether the device is online (MainActivity starts and stops it).
            connectivityModule(),
            // The sign-on's loaders and runners, the login and auth view models.
            signOnModule(),
            // The e-commerce market check: the selected service, its sync and its view model.
            eComMarketModule(),
            // The checkout screen's sections, its vouchers and its refresh.
            checkoutModules.checkoutModule(),
            // The orders overview's paged lists, view model and tracking.
            ordersOverviewModule(),
            // The bonus balance redemption's view model.
            redeemModule(),
            // The HTTP clients with their interceptors and authenticator, the gateways' Retrofit services, connectivity.
            createNetworkModule(),
            networkModule()
        )
        val applicationModuleList = listOf(
            SharedComponentFactory.create(applicationModule),
            ServiceComponentFactory.create(applicationModule)
        )
        return Component(
            featureModuleList,
            applicationModuleList
        )
    }

    private fun startStorageService() {
        getStorageService().start()
    }

    /**
     * Built once, on first access, from whatever component is installed at that moment. Read it
     * only after initDependencies.
     */
    @get:JvmName("consentServiceLazy")
    private val consentService: ConsentService by lazy {
        ComponentContext.resolve(
            CoreApplication.getInstance().getComponent(),
            Key.of(ConsentService::class.java, null),
            false,
            null
        ).value as ConsentService
    }

    private fun getConsentService(): ConsentService {
        return consentService
    }

    @get:JvmName("storageServiceLazy")
    private val storageService: StorageService by lazy {
        ComponentContext.resolve(
            CoreApplication.getInstance().getComponent(),
            Key.of(StorageService::class.java, null),
            false,
            null
        ).value as StorageService
    }

    private fun getStorageService(): StorageService {
        return storageService
    }

    @get:JvmName("rootComponentLazy")
    private val rootComponent by lazy {
        ComponentContext.resolve(
            CoreApplication.getInstance().getComponent(),
            Key.of(RootComponent::class.java, null),
            false,
            null
        ).value as RootComponent
    }

    private fun getRootComponent(): RootComponent {
        return rootComponent
    }

    private fun initDependencies() {
        if (debugMode) {
            Katana.setLogger(DependencyLogger)
        }
        Katana.setEnvironment(InjectionEnvironment())
        // Both store flags start as false, and this single instance is what TimeslotModule
        // receives.
        val pickupTimeslotStore = PickupTimeslotStore(false, false)
        CoreApplication.setComponent(buildModuleGraph(this, pickupTimeslotStore))
    }

    private fun startRootComponent() {
        getRootComponent().start()
    }

    /**
     * Order matters. initDependencies must install the component before startRootComponent,
     * getConsentService or startStorageService runs. Each of those reads a lazy value built from
     * CoreApplication.getInstance().getComponent().
     */
    override fun onCreate() {
        super.onCreate()
        initDependencies()
        // Runs after the graph is built, so logging setup never waits on dependency resolution.
        // Dependency logging is gated separately by the same flag.
        Logger.setDebugEnabled(debugMode)
        startRootComponent()
        getConsentService().initialize(this)
        StartupInitializer.initialize(this)
        startStorageService()
    }
}
