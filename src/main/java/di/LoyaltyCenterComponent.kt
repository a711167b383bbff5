package di

import app.res.KatanaApplication
import de.mineto.app.loyaltycenter.overview.viewmodel.LoyaltyCenterHelpJourneyViewModel
import de.mineto.app.loyaltycenter.overview.viewmodel.LoyaltyStatusViewModel
import helpjourney.HelpJourneyViewModel
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.get

/**
 * The loyalty centre's component: its status and help journey view models over the app's component (which holds
 * the shared coupons, the loyalty card's teaser, their tracking and web pages, the in-app review).
 */
fun createLoyaltyCenterComponent(): Component = Component(
    listOf(
        Module {
            viewModel { LoyaltyStatusViewModel(get()) }
            viewModel { LoyaltyCenterHelpJourneyViewModel() }
            viewModel { HelpJourneyViewModel() }
        }
    ),
    listOf(KatanaApplication.component())
)
