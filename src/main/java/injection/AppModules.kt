/*
 * Registers five application-wide singletons in a Katana module and joins it with a second module
 * into one component that depends on a parent component. Each declaration binds a type and a
 * string name to a ModuleScope factory. Each factory except the callback's resolves its inputs
 * from the container: the Application, the application Context or the preferences declared here.
 */
package injection

import app.click.debounce.versionCode
import app.promo.DeferredCallback
import app.promo.ForceUpdateProvider
import app.promo.InAppReviewProvider
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import scope.ModuleScope
import registry.DefinitionRegistry

/** Creates the component from the application module and [AppModule], depending on [appComponent]. */
fun createModule(appComponent: Component): Component {
    // appComponent is passed as the dependency list, so its declarations are visible to lookups
    // made from these modules.
    return Component(listOf(
            applicationModule(),
            app.di13.createModule()
    ), listOf(appComponent))
}

/** Application-level singletons: resources, preferences and providers. */
private fun applicationModule() = Module {
    DefinitionRegistry.declare(this, Resources::class.java, "APP_RESOURCES", false, Declaration.Kind.SINGLETON,
            DefinitionFactory(ModuleScope::provideResources))
    DefinitionRegistry.declare(this, SharedPreferences::class.java, "default_preferences", false, Declaration.Kind.SINGLETON,
            DefinitionFactory(ModuleScope::provideSharedPreferences))
    DefinitionRegistry.declare(this, ForceUpdateProvider::class.java, "UPDATE_PROVIDER", false, Declaration.Kind.SINGLETON,
            DefinitionFactory(ModuleScope::provideUpdateProvider))
    DefinitionRegistry.declare(this, DeferredCallback::class.java, "ON_CONFIG_UPDATE_PROVIDER", false, Declaration.Kind.SINGLETON,
            DefinitionFactory(ModuleScope::provideOnConfigUpdateProvider))
    DefinitionRegistry.declare(this, InAppReviewProvider::class.java, "IN_APP_REVIEW_PROVIDER", false, Declaration.Kind.SINGLETON,
            DefinitionFactory(ModuleScope::provideInAppReviewProvider))
}

// region APPLICATION
private fun ModuleScope.provideResources(): Resources {
    val app = ComponentContext.resolve(container, Key.of(Application::class.java, "APPLICATION"), true).value as Application
    return app.resources
}

private fun ModuleScope.provideSharedPreferences(): SharedPreferences {
    val context = ComponentContext.resolve(container, Key.of(Context::class.java, "APPLICATION_CONTEXT"), true).value as Context
    // The file name matches the name the preferences are declared under; MODE_PRIVATE limits the
    // file to this app.
    return context.getSharedPreferences("default_preferences", Context.MODE_PRIVATE)
}

private fun ModuleScope.provideUpdateProvider(): ForceUpdateProvider {
    // The Application key is resolved but only used as a Context, to read versionCode.
    val context = ComponentContext.resolve(container, Key.of(Application::class.java, "APPLICATION"), true).value as Context
    return ForceUpdateProvider(context.versionCode)
}

private fun ModuleScope.provideOnConfigUpdateProvider(): DeferredCallback {
    // Needs nothing from the container, unlike the other factories.
    return DeferredCallback()
}

private fun ModuleScope.provideInAppReviewProvider(): InAppReviewProvider {
    // Looks up the preferences binding declared in this module by its exact name, so the two names
    // must change together.
    val sharedPreferences = ComponentContext.resolve(container, Key.of(SharedPreferences::class.java, "default_preferences"), true).value as SharedPreferences
    return InAppReviewProvider(sharedPreferences)
}
// endregion
