/*
 * Builds the app's Katana component from one module of factory bindings plus two other components.
 * Each binding's factory lambda gets a ModuleScope. The factories that need dependencies resolve
 * them by key from that scope's context and cast the value, so a wrongly typed binding only shows
 * up when that instance is requested.
 */
package app.di25

import connectivity.ConnectivityProvider
import app.modules2.buildComponent
import app.payment.webview.PaymentWebViewModel
import app.res.KatanaApplication
import app.webview.filter.ErrorFilter
import app.webview.filter.UrlAllowlist
import webview.state.WebViewStateRenderer
import registry.DefinitionRegistry
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import scope.ModuleScope
import qualifier.QualifierFactory
import redirect.FormEncoder

/**
 * Combines the module declared below with the components from buildComponent and
 * KatanaApplication.component().
 */
fun getAppModules(): Component {
    // Modules in the first list are this component's own, while the components in the second list
    // are ones it depends on for further lookups.
    return Component(
        listOf(createDefinitionModule()),
        listOf(buildComponent(), KatanaApplication.component())
    )
}

private fun createDefinitionModule(): Module {
    return Module { declareDependencies(this) }
}

/**
 * Every binding here is a FACTORY, so each request builds a new instance, and only the
 * PaymentWebViewModel binding passes a qualifier instead of null.
 */
private fun declareDependencies(module: ModuleBindingContext) {
    DefinitionRegistry.declare(
        module,
        UrlAllowlist::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory({ createCouponHelper(it) })
    )
    DefinitionRegistry.declare(
        module,
        ErrorFilter::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory({ createBonusRepository(it) })
    )
    DefinitionRegistry.declare(
        module,
        FormEncoder::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory({ createCouponsInteractor(it) })
    )
    DefinitionRegistry.declare(
        module,
        WebViewStateRenderer::class.java, null, false, Declaration.Kind.FACTORY,
        DefinitionFactory({ createTeaserHelper(it) })
    )
    DefinitionRegistry.declare(
        module,
        PaymentWebViewModel::class.java,
        QualifierFactory.create(PaymentWebViewModel::class.java, null),
        false, Declaration.Kind.FACTORY,
        DefinitionFactory({ createViewModel(it) })
    )
}

private fun createCouponHelper(scope: ModuleScope): UrlAllowlist {
    return UrlAllowlist()
}

private fun createBonusRepository(scope: ModuleScope): ErrorFilter {
    return ErrorFilter()
}

/**
 * Looks up the dispatcher registered under the name IO_DISPATCHER, which this module does not
 * declare itself.
 */
private fun createCouponsInteractor(scope: ModuleScope): FormEncoder {
    return FormEncoder(
        scope.context().resolve(
            Key.of(
                CoroutineDispatcher::class.java,
                "IO_DISPATCHER"
            ),
            true
        ).value as CoroutineDispatcher
    )
}

private fun createTeaserHelper(scope: ModuleScope): WebViewStateRenderer {
    return WebViewStateRenderer()
}

/**
 * Three of the four dependencies are the unqualified bindings declared above, so each view model
 * gets its own new UrlAllowlist, ErrorFilter and FormEncoder. ConnectivityProvider is resolved the
 * same way but is not declared in this module.
 */
private fun createViewModel(scope: ModuleScope): PaymentWebViewModel {
    return PaymentWebViewModel(
        connectivityProvider = scope.context().resolve(
            Key.of(ConnectivityProvider::class.java, null),
            true
        ).value as ConnectivityProvider,
        urlAllowlist = scope.context().resolve(
            Key.of(UrlAllowlist::class.java, null),
            true
        ).value as UrlAllowlist,
        errorFilter = scope.context().resolve(
            Key.of(ErrorFilter::class.java, null),
            true
        ).value as ErrorFilter,
        formEncoder = scope.context().resolve(
            Key.of(FormEncoder::class.java, null),
            true
        ).value as FormEncoder
    )
}
