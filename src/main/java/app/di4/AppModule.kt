/*
 * Builds the dependency-injection component for redirect and URL-tracking code, made of one module
 * plus the component returned by KatanaApplication.component() as a dependency. The module
 * registers four FACTORY bindings, each built by one of the private create functions below from a
 * scope passed to its DefinitionFactory. Those functions resolve their constructor arguments from
 * the scope's context by Key, so the bindings form a chain: UrlTrackingViewModel needs
 * RedirectUrlProcessor, which needs RedirectResolver, UrlEncoder, an "IO_DISPATCHER"
 * CoroutineDispatcher and AppendAdobeQueryParametersUseCase.
 */
package app.di4

import app.adobe.url.AppendAdobeQueryParametersUseCase
import app.adobe.url.RedirectUrlProcessor
import app.res.KatanaApplication
import registry.register
import scope.ModuleScope as ProviderScope
import org.rewedigital.katana.Component
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import redirect.RedirectResolver
import redirect.UrlEncoder
import tracking.url.UrlTrackingViewModel
import qualifier.QualifierFactory
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The second list holds the components this one depends on; the dispatcher and
 * AppendAdobeQueryParametersUseCase keys are not registered in this module.
 */
internal fun createAppModules(): Component =
    Component(
        listOf(createModuleDeclaration()),
        listOf(KatanaApplication.component()),
    )

private fun createModuleDeclaration(): Module =
    Module { registerModuleDependencies(this) }

/**
 * The first three bindings use a null qualifier, matching the Key.of(type, null) lookups below;
 * only the view model gets a qualifier from QualifierFactory.
 */
private fun registerModuleDependencies(module: ModuleBindingContext) {
    module.register(
        RedirectResolver::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { createRedirectResolver(this) },
    )
    module.register(
        UrlEncoder::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { createRedirectRepository(this) },
    )
    module.register(
        RedirectUrlProcessor::class.java,
        null,
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { createRedirectController(this) },
    )
    module.register(
        UrlTrackingViewModel::class.java,
        QualifierFactory.create(UrlTrackingViewModel::class.java, null),
        false,
        Declaration.Kind.FACTORY,
        DefinitionFactory { createUrlTrackingViewModel(this) },
    )
}

/**
 * Each resolved value is cast with as, so a binding of another type under the same key throws
 * ClassCastException when the factory runs.
 */
private fun createRedirectResolver(factory: ProviderScope): RedirectResolver =
    RedirectResolver(
        dispatcher = factory.context().resolve(
            Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
            true,
        ).value as CoroutineDispatcher,
    )

private fun createRedirectRepository(factory: ProviderScope): UrlEncoder =
    UrlEncoder(
        dispatcher = factory.context().resolve(
            Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
            true,
        ).value as CoroutineDispatcher,
    )

/**
 * Resolves four dependencies per instance; RedirectResolver and UrlEncoder come from the FACTORY
 * bindings registered above.
 */
private fun createRedirectController(factory: ProviderScope): RedirectUrlProcessor =
    RedirectUrlProcessor(
        dispatcher = factory.context().resolve(
            Key.of(CoroutineDispatcher::class.java, "IO_DISPATCHER"),
            true,
        ).value as CoroutineDispatcher,
        divideWebViewUrl = factory.context().resolve(
            Key.of(RedirectResolver::class.java, null),
            true,
        ).value as RedirectResolver,
        appendParams = factory.context().resolve(
            Key.of(AppendAdobeQueryParametersUseCase::class.java, null),
            true,
        ).value as AppendAdobeQueryParametersUseCase,
        encodeRedirectUrlUseCase = factory.context().resolve(
            Key.of(UrlEncoder::class.java, null),
            true,
        ).value as UrlEncoder,
    )

private fun createUrlTrackingViewModel(factory: ProviderScope): UrlTrackingViewModel =
    UrlTrackingViewModel(
        encodeUrlAndAppendTrackingParameters = factory.context().resolve(
            Key.of(RedirectUrlProcessor::class.java, null),
            true,
        ).value as RedirectUrlProcessor,
    )
