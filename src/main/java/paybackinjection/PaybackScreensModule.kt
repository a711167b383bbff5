/*
 * Registers the payback screens' bindings in one Katana module. These are an API instance made by
 * a named gateway factory, view models declared through viewModel, and plain factories for the
 * binder, presenter, renderer and configuration classes. Every unnamed get() is resolved by type
 * from this module or the components it is placed over.
 */
package paybackinjection

import app.network.ApiServiceFactory
import binder.PaybackEbonUiBinder
import checkout.CheckoutSettings
import de.mineto.app.payback.ebon.viewmodel.PaybackEbonViewModel
import de.mineto.app.payback.marketingagreement.viewmodel.MarketingAgreementViewModel
import de.mineto.app.payback.services.viewmodel.PaybackServicesViewModel
import de.mineto.app.payback.servicesunbind.viewmodel.PaybackServicesUnbindViewModel
import de.mineto.app.repository.payback.remote.PaybackApi
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import presentation.MarketingAgreementPresenter
import renderer.PaybackServicesRenderer
import viewmodel.WebViewModel
import webconfig.WebViewConfig

/**
 * The payback screens' pieces over the app's graph: the gateway's payback account, each screen's
 * view model and renderer, and the group eWe page's web view model and set-up.
 */
val paybackScreensModule = Module {
    // The named lookup must match an ApiServiceFactory binding registered under this exact string,
    // or resolving PaybackApi fails. As a factory, it creates a new API instance on every
    // injection.
    factory { get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER").create(PaybackApi::class.java) }
    viewModel<PaybackEbonViewModel> { PaybackEbonViewModel(get()) }
    factory { PaybackEbonUiBinder() }
    // A factory hands out a new instance on every injection, so screens share no state through
    // these objects.
    factory { CheckoutSettings() }
    viewModel<MarketingAgreementViewModel> { MarketingAgreementViewModel(get(), get()) }
    factory { MarketingAgreementPresenter() }
    viewModel<PaybackServicesViewModel> { PaybackServicesViewModel(get()) }
    factory { PaybackServicesRenderer() }
    viewModel<PaybackServicesUnbindViewModel> { PaybackServicesUnbindViewModel(get()) }
    // Both constructor arguments are resolved by type, so a second binding of either type would
    // make the lookup ambiguous.
    viewModel<WebViewModel> { WebViewModel(get(), get()) }
    factory { WebViewConfig() }
}
