/*
 * Builds the dependency-injection component that wires the loyalty-points and teaser use cases
 * into their view models. Each use case is a factory, so every lookup creates a new instance on
 * the dispatcher bound under the name "IO_DISPATCHER". The two view models resolve those use cases
 * and start loading while they are being built.
 */
package app.di43

import app.analytics.AnalyticsModule
import app.coupons.di.createCouponsModule
import loyalty.LoyaltyPointsDataRepository
import app.loyalty3.LoyaltyPointsViewModel
import push.PushNotificationAttributesProvider
import app.settings.SettingsRepository
import app.teaser2.TeaserViewModel
import kotlinx.coroutines.CoroutineDispatcher
import loyaltypoints.usecase.HasLoyaltyPointsUseCase
import loyaltypoints.usecase.LoyaltyPointsStatusUseCase
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import teaser.loyalty.GetAllTeaserDataUseCase
import teaser.loyalty.GetLoyaltyTeaserDataUseCase

/**
 * Bindings not declared in this module, such as the repositories and the named dispatcher, are
 * looked up in the coupons and analytics components passed as dependencies.
 */
fun appModule(): Component =
    Component(listOf(moduleDefinition()), listOf(createCouponsModule(), AnalyticsModule.createComponent()))

private fun moduleDefinition() =
    Module {

        factory<LoyaltyPointsStatusUseCase> {
            val dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER")
            val repository = get<LoyaltyPointsDataRepository>()
            LoyaltyPointsStatusUseCase(dispatcher, repository)
        }

        factory<GetAllTeaserDataUseCase> {
            val dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER")
            val settings = get<SettingsRepository>()
            GetAllTeaserDataUseCase(dispatcher, settings)
        }

        factory<HasLoyaltyPointsUseCase> {
            val dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER")
            val repository = get<LoyaltyPointsDataRepository>()
            HasLoyaltyPointsUseCase(dispatcher, repository)
        }

        viewModel<TeaserViewModel> {
            val market = get<GetLoyaltyTeaserDataUseCase>()
            // loadTeaser is called inside the factory, so each new view model instance begins
            // loading as part of its construction.
            TeaserViewModel(market).also { it.loadTeaser() }
        }

        viewModel<LoyaltyPointsViewModel> {
            val push = get<PushNotificationAttributesProvider>()
            val shop = get<LoyaltyPointsStatusUseCase>()
            val marketplace = get<HasLoyaltyPointsUseCase>()
            // This follows the same pattern: refresh runs during construction, using the two use
            // cases produced by the factories above.
            LoyaltyPointsViewModel(push, shop, marketplace).apply { refresh() }
        }
    }
