/*
 * Builds the dependency-injection graph as three layered Katana components. createModules holds
 * the version definitions together with the coroutine and application modules; coreModules puts
 * the feature, network and repository modules on top of a given app component; dataModules puts
 * the data, storage and market modules on top of a core component. Each layer lists the component
 * beneath it as a dependency, so its definitions can resolve what is declared lower down.
 */
package app.modules

import android.app.Application
import app.coroutines.di.CoroutineModule
import app.di.AppModule
import registry.DefinitionRegistry
import scope.ModuleScope
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import app.auth.di.createAuthModule
import app.core.createAppModule
import app.di.module as appModule
import app.di.recipes.createModule as recipeModule
import app.extra.createModule as extraAppModule
import app.inject.createModule as appInjectModule
import app.main.createModule as mainAppModule
import app.push.di.createPushModule
import benefits.employeeBenefitsModule
import bonus.di.createModule as belreRaModule
import coupon.module as couponModule
import data.createModule as dataModule
import data.source.createModule as dataSourceModule
import di.definitions.createModule as modulesDefinitions
import di.market.createMarketModule
import di.modules.createModule as diModulesModule
import di.repository.createModule as repositoryModule
import di.shop.createModule as shopModule
import loyalty.loyaltyPointsModule
import menu.createModule as menuModule
import network.createEmptyModule
import network.createNetworkModule
import network.networkModule
import recipe.createRecipeModule
import serialization.createModule as serializationModule
import setup.createModule as appSetupModule
import shopping.module as shoppingModule
import storage.createModule as storageModule

/**
 * Combines the version definitions with the coroutine and application modules into the single list
 * handed to Component.
 */
fun createModules(app: Application): Component =
    Component(
        listOf(
            appInfoModule(),
            CoroutineModule.coroutineModule(),
            AppModule.create(app)
        )
    )

/**
 * Wraps the two version declarations in a module so they can join the list that createModules
 * builds.
 */
private fun appInfoModule(): Module {
    return Module { appInfoDefinitions() }
}

/**
 * Both definitions are singletons, each keyed by a type together with a name string.
 */
private fun ModuleBindingContext.appInfoDefinitions() {
    DefinitionRegistry.declare(
        this,
        String::class.java,
        "APP_VERSION_NAME",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory(ModuleScope::provideVersionName)
    )
    // Int::class.javaObjectType yields the boxed java.lang.Integer class rather than the primitive
    // int class that Int::class.java gives, so the key uses the type an Int has when it is stored
    // as an object.
    DefinitionRegistry.declare(
        this,
        Int::class.javaObjectType,
        "APP_VERSION_CODE",
        false,
        Declaration.Kind.SINGLETON,
        DefinitionFactory(ModuleScope::provideVersionCode)
    )
}

private fun ModuleScope.provideVersionName(): String {
    return "4.1.0"
}

private fun ModuleScope.provideVersionCode(): Int {
    return 39911
}

/**
 * Modules go in the first list and the components they depend on in the second, which here holds
 * only appComponent.
 */
fun coreModules(appComponent: Component): Component =
    Component(
        listOf(
            diModulesModule(),
            menuModule(),
            modulesDefinitions(),
            createAppModule(),
            couponModule(),
            shoppingModule(),
            createRecipeModule(),
            repositoryModule(),
            createNetworkModule(),
            belreRaModule(),
            appModule(),
            networkModule(),
            createPushModule(),
            createEmptyModule(),
            createAuthModule(),
            shopModule(),
            mainAppModule(),
            serializationModule(),
            appSetupModule(),
            appInjectModule(),
        ),
        listOf(
            appComponent,
        ),
    )

/**
 * Calls coreModules afresh, so each dataModules call builds its own core component over
 * appComponent instead of reusing one built elsewhere.
 */
fun dataModules(appComponent: Component): Component =
    Component(
        listOf(
            recipeModule(),
            employeeBenefitsModule(),
            loyaltyPointsModule(),
            dataModule(),
            createMarketModule(),
            extraAppModule(),
            dataSourceModule(),
            storageModule(),
        ),
        listOf(
            coreModules(appComponent),
        ),
    )
