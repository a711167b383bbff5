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
import org.rewedigital.katana.Module
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.o_2
import scope.ModuleScope
import qualifier.QualifierFactory
import redirect.FormEncoder

/**
 * Combines the module declared below with the components from buildComponent and
 * KatanaApplication.component().
 */
fun getAppModules(): b_2 {
    return b_2(
        listOf(createDefinitionModule()),
        listOf(buildComponent(), KatanaApplication.component())
    )
}

private fun createDefinitionModule(): Module {
    return Module { declareDependencies(this) }
}

/**
 * All five types use the same registration shape; only PaymentWebViewModel passes a qualifier,
 * which is built from its own class.
 */
private fun declareDependencies(module: o_2) {
    DefinitionRegistry.declare(
        module,
        UrlAllowlist::class.java, null, false, f_2.a_2.FACTORY,
        g_2({ createCouponHelper(it) })
    )
    DefinitionRegistry.declare(
        module,
        ErrorFilter::class.java, null, false, f_2.a_2.FACTORY,
        g_2({ createBonusRepository(it) })
    )
    DefinitionRegistry.declare(
        module,
        FormEncoder::class.java, null, false, f_2.a_2.FACTORY,
        g_2({ createCouponsInteractor(it) })
    )
    DefinitionRegistry.declare(
        module,
        WebViewStateRenderer::class.java, null, false, f_2.a_2.FACTORY,
        g_2({ createTeaserHelper(it) })
    )
    DefinitionRegistry.declare(
        module,
        PaymentWebViewModel::class.java,
        QualifierFactory.create(PaymentWebViewModel::class.java, null),
        false, f_2.a_2.FACTORY,
        g_2({ createViewModel(it) })
    )
}

private fun createCouponHelper(scope: ModuleScope): UrlAllowlist {
    return UrlAllowlist()
}

private fun createBonusRepository(scope: ModuleScope): ErrorFilter {
    return ErrorFilter()
}

/**
 * Looks up the dispatcher by type and the name "IO_DISPATCHER". The cast throws ClassCastException
 * if the result is not a CoroutineDispatcher.
 */
private fun createCouponsInteractor(scope: ModuleScope): FormEncoder {
    return FormEncoder(
        scope.context().f(
            m_2.b(
                CoroutineDispatcher::class.java,
                "IO_DISPATCHER"
            ),
            true
        ).a() as CoroutineDispatcher
    )
}

private fun createTeaserHelper(scope: ModuleScope): WebViewStateRenderer {
    return WebViewStateRenderer()
}

/**
 * Each dependency is resolved by type with a null name. The UrlAllowlist, ErrorFilter and
 * FormEncoder dependencies match the registrations above.
 */
private fun createViewModel(scope: ModuleScope): PaymentWebViewModel {
    return PaymentWebViewModel(
        connectivityProvider = scope.context().f(
            m_2.b(ConnectivityProvider::class.java, null),
            true
        ).a() as ConnectivityProvider,
        urlAllowlist = scope.context().f(
            m_2.b(UrlAllowlist::class.java, null),
            true
        ).a() as UrlAllowlist,
        errorFilter = scope.context().f(
            m_2.b(ErrorFilter::class.java, null),
            true
        ).a() as ErrorFilter,
        formEncoder = scope.context().f(
            m_2.b(FormEncoder::class.java, null),
            true
        ).a() as FormEncoder
    )
}
