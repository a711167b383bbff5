/*
 * Builds the core Katana component. A single module binds VoucherApi as a factory, and each
 * VoucherApi is created by the ApiServiceFactory resolved under the name
 * GW_REMOTE_SOURCE_PROVIDER. That factory must be bound in this component or in the application
 * component it depends on.
 */
package app.injection.core

import app.network.ApiServiceFactory
import app.res.KatanaApplication
import app.vouchers.remote.VoucherApi
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import registry.register
import scope.ModuleScope

fun modules(): Component {
    return Component(
        listOf(
            createCoreModule(),
        ),
        listOf(
            KatanaApplication.component(),
        ),
    )
}

private fun createCoreModule(): Module {
    return Module {
        registerBindings()
    }
}

private fun ModuleBindingContext.registerBindings() {
    // Factory kind, so every resolution of VoucherApi asks the service factory for a fresh
    // instance.
    register(VoucherApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory {
        this.createRemoteSource()
    })
}

// region Vouchers
private fun ModuleScope.createRemoteSource(): VoucherApi =
    (context.resolve(Key.of(ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER"), true).value as ApiServiceFactory)
        .create(VoucherApi::class.java)
// endregion
