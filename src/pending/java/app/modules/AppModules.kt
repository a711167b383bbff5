package app.modules

import android.app.Application
import app.coroutines.di.CoroutineModule
import app.di.AppModule
import registry.DefinitionRegistry
import scope.ModuleScope
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2

/**
 * Combines the version definitions with the coroutine and application modules into the single list
 * handed to b_2.
 */
fun createModules(app: Application): b_2 =
    b_2(
        listOf(
            appInfoModule(),
            CoroutineModule.coroutineModule(),
            AppModule.create(app)
        )
    )

private fun appInfoModule(): n_2 {
    return n_2 { appInfoDefinitions() }
}

private fun o_2.appInfoDefinitions() {
    DefinitionRegistry.declare(
        this,
        String::class.java,
        "APP_VERSION_NAME",
        false,
        f_2.a_2.SINGLETON,
        g_2(ModuleScope::provideVersionName)
    )
    // javaObjectType gives the boxed Integer class rather than primitive int, so the key matches
    // the Int the provider returns as an object.
    DefinitionRegistry.declare(
        this,
        Int::class.javaObjectType,
        "APP_VERSION_CODE",
        false,
        f_2.a_2.SINGLETON,
        g_2(ModuleScope::provideVersionCode)
    )
}

private fun ModuleScope.provideVersionName(): String {
    return "4.1.0"
}

private fun ModuleScope.provideVersionCode(): Int {
    return 39911
}
