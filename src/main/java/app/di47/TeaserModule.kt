/*
 * Builds the Katana module for the consent screens. Each consent view model resolves its two use
 * cases and personalization controller from factory bindings in this module, and both use cases
 * pull the dispatcher named IO_DISPATCHER and a CartRepository2 from bindings outside this module.
 * Those outside bindings, and the APPLICATION_CONTEXT one used by the SDK singleton, must be
 * resolvable when any of these is requested.
 */
package app.di47

import calrotor.BonusConsentsWithStatus
import calrotor.GetCalroTorList
import calrotor.SearchMarketsUseCase
import app.cart.CartRepository2
import consent.ConsentViewModel
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import consent.personalization.PersonalizationConsentController
import termsupdate.TermsUpdateViewModel
import consent.UsercentricsSdk
import de.mineto.app.tracking.viewmodel.ConsentStatusViewModel
import org.rewedigital.katana.dsl.singleton

fun createModule(): Module {
    return Module {
        // Bound as factory, so every injection gets a new controller rather than a shared one.
        factory { createPersonalizationConsentController(this) }
        factory { createBonusConsentsWithStatus(this) }
        factory { createSearchMarketsUseCase(this) }
        viewModel { createViewModelInstance(this) }
        // The terms update prompt (termsupdate.view.TermsUpdateFragment) resolves it from the root scope.
        viewModel { TermsUpdateViewModel() }
        // The consent settings screen (settings.consent.view.ConsentFragment): one SDK, whose view saves
        // the choice that the status view model reads; the consent view model as a plain binding for its tracking.
        singleton { UsercentricsSdk("YOUR_SETTINGS_ID", null, get("APPLICATION_CONTEXT")) }
        viewModel { ConsentStatusViewModel(get()) }
        factory { createViewModelInstance(this) }
    }
}

private fun createPersonalizationConsentController(scope: ProviderDsl): PersonalizationConsentController {
    return PersonalizationConsentController()
}

/**
 * The dispatcher and cart repository are resolved on each factory call, and the arguments follow
 * the constructor order of dispatcher, list getter, then repository.
 */
private fun createBonusConsentsWithStatus(scope: ProviderDsl): BonusConsentsWithStatus {
    return BonusConsentsWithStatus(
        scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        scope.get<GetCalroTorList>(),
        scope.get<CartRepository2>(),
    )
}

private fun createSearchMarketsUseCase(scope: ProviderDsl): SearchMarketsUseCase {
    return SearchMarketsUseCase(
        scope.get<CoroutineDispatcher>("IO_DISPATCHER"),
        scope.get<CartRepository2>(),
    )
}

/**
 * Shared by the view model and plain factory bindings; each call resolves fresh use case and
 * controller instances from the factories above.
 */
private fun createViewModelInstance(scope: ProviderDsl): ConsentViewModel {
    return ConsentViewModel(
        scope.get<BonusConsentsWithStatus>(),
        scope.get<SearchMarketsUseCase>(),
        scope.get<PersonalizationConsentController>(),
    )
}
