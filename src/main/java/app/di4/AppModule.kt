package app.di4

import app.adobe.url.AppendAdobeQueryParametersUseCase
import app.adobe.url.RedirectUrlProcessor
import app.res.KatanaApplication
import registry.register
import scope.ModuleScope as ProviderScope
import org.rewedigital.katana.b_2
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import redirect.RedirectResolver
import redirect.UrlEncoder
import tracking.url.UrlTrackingViewModel
import qualifier.QualifierFactory
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Combines the single declaration built below with the bundle from AppComponent.
 */
internal fun createAppModules(): b_2 =
    b_2(
        listOf(createModuleDeclaration()),
        listOf(KatanaApplication.component()),
    )

private fun createModuleDeclaration(): n_2 =
    n_2 { registerModuleDependencies(this) }

/**
 * All four bindings pass the same null, false and FACTORY arguments. Only the type, the qualifier
 * and the creating lambda differ.
 */
private fun registerModuleDependencies(module: o_2) {
    module.register(
        RedirectResolver::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { createRedirectResolver(this) },
    )
    module.register(
        UrlEncoder::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { createRedirectRepository(this) },
    )
    module.register(
        RedirectUrlProcessor::class.java,
        null,
        false,
        f_2.a_2.FACTORY,
        g_2 { createRedirectController(this) },
    )
    // Unlike the other three, this binding takes a qualifier from viewModelQualifier instead of
    // null.
    module.register(
        UrlTrackingViewModel::class.java,
        QualifierFactory.create(UrlTrackingViewModel::class.java, null),
        false,
        f_2.a_2.FACTORY,
        g_2 { createUrlTrackingViewModel(this) },
    )
}

/**
 * Three factories request CoroutineDispatcher with the same "IO_DISPATCHER" key. Change all three
 * together if the key is renamed.
 */
private fun createRedirectResolver(factory: ProviderScope): RedirectResolver =
    RedirectResolver(
        dispatcher = factory.context().f(
            m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
            true,
        ).a() as CoroutineDispatcher,
    )

/**
 * Builds the UrlEncoder, which needs only the dispatcher.
 */
private fun createRedirectRepository(factory: ProviderScope): UrlEncoder =
    UrlEncoder(
        dispatcher = factory.context().f(
            m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
            true,
        ).a() as CoroutineDispatcher,
    )

/**
 * Needs RedirectResolver and UrlEncoder from the bindings above, plus an
 * AppendAdobeQueryParametersUseCase that this module does not register.
 */
private fun createRedirectController(factory: ProviderScope): RedirectUrlProcessor =
    RedirectUrlProcessor(
        dispatcher = factory.context().f(
            m_2.b(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
            true,
        ).a() as CoroutineDispatcher,
        divideWebViewUrl = factory.context().f(
            m_2.b(RedirectResolver::class.java, null),
            true,
        ).a() as RedirectResolver,
        appendParams = factory.context().f(
            m_2.b(AppendAdobeQueryParametersUseCase::class.java, null),
            true,
        ).a() as AppendAdobeQueryParametersUseCase,
        encodeRedirectUrlUseCase = factory.context().f(
            m_2.b(UrlEncoder::class.java, null),
            true,
        ).a() as UrlEncoder,
    )

/**
 * Depends only on RedirectUrlProcessor, so creating it also creates the resolver and encoder chain
 * above.
 */
private fun createUrlTrackingViewModel(factory: ProviderScope): UrlTrackingViewModel =
    UrlTrackingViewModel(
        encodeUrlAndAppendTrackingParameters = factory.context().f(
            m_2.b(RedirectUrlProcessor::class.java, null),
            true,
        ).a() as RedirectUrlProcessor,
    )
