package injection

import app.click.debounce.versionCode
import app.promo.DeferredCallback
import app.promo.ForceUpdateProvider
import app.promo.InAppReviewProvider
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import org.rewedigital.katana.b_2
import org.rewedigital.katana.c_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import scope.ModuleScope
import registry.DefinitionRegistry

/** Creates the component from the application module and [AppModule], depending on [appComponent]. */
fun createModule(appComponent: b_2): b_2 {
    // Application and APPLICATION_CONTEXT are looked up below but not declared here, so they must
    // come from AppModule or appComponent.
    return b_2(listOf(
            applicationModule(),
            app.di13.createModule()
    ), listOf(appComponent))
}

/** Application-level singletons: resources, preferences and providers. */
private fun applicationModule() = n_2 {
    DefinitionRegistry.declare(this, Resources::class.java, "APP_RESOURCES", false, f_2.a_2.SINGLETON,
            g_2(ModuleScope::provideResources))
    // The name "default_preferences" must match the lookup in provideInAppReviewProvider, or that
    // lookup cannot resolve this binding.
    DefinitionRegistry.declare(this, SharedPreferences::class.java, "default_preferences", false, f_2.a_2.SINGLETON,
            g_2(ModuleScope::provideSharedPreferences))
    DefinitionRegistry.declare(this, ForceUpdateProvider::class.java, "UPDATE_PROVIDER", false, f_2.a_2.SINGLETON,
            g_2(ModuleScope::provideUpdateProvider))
    DefinitionRegistry.declare(this, DeferredCallback::class.java, "ON_CONFIG_UPDATE_PROVIDER", false, f_2.a_2.SINGLETON,
            g_2(ModuleScope::provideOnConfigUpdateProvider))
    DefinitionRegistry.declare(this, InAppReviewProvider::class.java, "IN_APP_REVIEW_PROVIDER", false, f_2.a_2.SINGLETON,
            g_2(ModuleScope::provideInAppReviewProvider))
}

// region APPLICATION
private fun ModuleScope.provideResources(): Resources {
    // The cast throws if the instance bound as APPLICATION is not an Application.
    val app = c_2.f(container, m_2.b(Application::class.java, "APPLICATION"), true).a() as Application
    return app.resources
}

private fun ModuleScope.provideSharedPreferences(): SharedPreferences {
    val context = c_2.f(container, m_2.b(Context::class.java, "APPLICATION_CONTEXT"), true).a() as Context
    // The preferences file shares its name with the binding name, but changing one does not change
    // the other.
    return context.getSharedPreferences("default_preferences", Context.MODE_PRIVATE)
}

private fun ModuleScope.provideUpdateProvider(): ForceUpdateProvider {
    // Resolved under the Application binding and used only as a Context for the version code.
    val context = c_2.f(container, m_2.b(Application::class.java, "APPLICATION"), true).a() as Context
    return ForceUpdateProvider(context.versionCode)
}

private fun ModuleScope.provideOnConfigUpdateProvider(): DeferredCallback {
    return DeferredCallback()
}

private fun ModuleScope.provideInAppReviewProvider(): InAppReviewProvider {
    val sharedPreferences = c_2.f(container, m_2.b(SharedPreferences::class.java, "default_preferences"), true).a() as SharedPreferences
    return InAppReviewProvider(sharedPreferences)
}
// endregion
