/*
 * Shows the substitutes screen in a Compose view. It wires a fragment-scoped SubstitutionViewModel
 * to a CheckoutSharedViewModel held at activity scope, and builds both, plus the Coordinator, from
 * one Katana component. On every resume it starts the Coordinator and copies the substitutes and
 * checkout id from the shared view model into the screen's view model, or confirms and navigates
 * back when there are none. Picks made on the screen update the view model and go to the
 * Coordinator as an added or skipped substitution.
 */
package de.mineto.app.substitutes.common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import checkout4.CheckoutSharedViewModel
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.substitutes.model.SubstitutesClickActions
import app.substitutes.model.SubstitutesAction as SubstitutesEvent
import app.substitutes.model.SubstitutionViewModel
import app.di20.createModule
import app.click.debounce.collectSharedFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import app.tracking.adobe.ProductPromoTypeResolver
import app.checkout.model.CheckoutData.Substitutes.LineItem
import substitutes.compose.SubstitutesScreen as substitutesScreen
import substitution.Coordinator
import viewmodel.ViewModelProviderFactory

class SubstitutesFragment : FullScreenFragment() {
    override fun getScreenType(): ScreenType = ScreenType.FitsSystemWindowScreen()

    /**
     * Lazy because findNavController only works once the fragment is attached to a navigation
     * host.
     */
    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }
    /**
     * Created once per fragment instance; the three lazies below all resolve from this same
     * component.
     */
    private val component: Component by lazy { createModule() }
    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance, which is
     * how the substitutes data reaches this screen. The factory only runs when the activity's
     * store holds no instance yet.
     */
    private val checkoutViewModel: CheckoutSharedViewModel by lazy {
        val katanaComponent = component
        ViewModelProvider(
            requireActivity(),
            ViewModelProviderFactory {
                // resolves the view model bound in the component under the view model's name
                katanaComponent.injectNow<ViewModel>(viewModelName(CheckoutSharedViewModel::class.java, null))
            },
        ).get(CheckoutSharedViewModel::class.java)
    }
    /**
     * Scoped to this fragment, so it lives as long as the fragment's ViewModelStore, unlike the
     * checkout view model above.
     */
    private val substitutesViewModel: SubstitutionViewModel by lazy {
        val katanaComponent = component
        ViewModelProvider(
            this,
            ViewModelProviderFactory {
                // resolves the view model bound in the component under the view model's name
                katanaComponent.injectNow<ViewModel>(viewModelName(SubstitutionViewModel::class.java, null))
            },
        ).get(SubstitutionViewModel::class.java)
    }
    private val interactor: Coordinator by lazy {
        component.injectNow<Coordinator>()
    }

    /**
     * Only NavigateToCheckout is handled, and any other event passes through the when without
     * effect.
     */
    private fun onSubstitutesEvent(effect: Any) {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        when (effect) {
            is SubstitutesEvent.NavigateToCheckout ->
                lifecycleScope.launch {
                    // Waits 2000 ms before navigating. The coroutine belongs to lifecycleScope, so
                    // destroying the fragment during the wait cancels the navigation.
                    delay(SUBSTITUTE_USER_AUTHENTICATION_DELAY)
                    navigator.webPage.navigateToCheckout()
                }
        }
    }

    @Suppress("LongParameterList")
    private fun onSuggestionPicked(
        pickedSuggestion: LineItem.Suggestion,
        subIndex: Int,
        productToSubstitute: LineItem,
        replace: Boolean,
    ) {
        // The view model is updated whether the suggestion replaces the item or is skipped, and
        // always before the coordinator is told.
        substitutesViewModel.replaceSuggestion(pickedSuggestion, subIndex, productToSubstitute)

        if (replace) {
            // A null product id becomes an empty string, while basePrice stays null when price
            // information or its eur value is missing.
            interactor.addSubstitution(
                portalId = pickedSuggestion.productDetail.product.id.orEmpty(),
                basePrice = pickedSuggestion.productDetail.listing.priceInformation?.currentRetailPrice?.eur,
                promoType = ProductPromoTypeResolver.resolveDetailsPromoType(pickedSuggestion.productDetail),
            )
        } else {
            interactor.skipSubstitution()
        }
    }

    private fun onUpdateBasket() {
        substitutesViewModel.updateBasket()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // This runs on every resume, not just the first, so coming back to the screen
                // calls start again and reloads the substitutes from the shared view model.
                ListenToLifecycleEvents(
                    onResume = {
                        interactor.start()
                        with(checkoutViewModel.getSubstitutesWithCheckoutId()) {
                            if (this != null) {
                                val (substitutes, checkoutId) = this
                                // A null checkout id is passed on as an empty string.
                                substitutesViewModel.setSubstitutes(substitutes, checkoutId.orEmpty())
                                substitutesViewModel.hideLoading()
                            } else {
                                // With no substitutes the screen confirms them first and then
                                // leaves.
                                substitutesViewModel.confirmSubstitutions()
                                navigator.navigateBack()
                            }
                        }
                    },
                )

                // Each click action points at a method of this fragment or the navigator, so
                // screen callbacks run with the fragment's lazily built dependencies.
                substitutesScreen(
                    viewModel = substitutesViewModel,
                    clickActions =
                        SubstitutesClickActions(
                            navigateToBasket = navigator.supportPage::navigateToReorderScreen,
                            updateSubstitutesOfLineItem = ::onSuggestionPicked,
                            finishSubstitution = ::onUpdateBasket,
                        ),
                )
            }
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Events are only collected once the view exists.
        collectSharedFlow(substitutesViewModel.observeEvents(), ::onSubstitutesEvent)
    }

    private companion object {
        /**
         * Milliseconds, used by the delay before the checkout navigation.
         */
        private const val SUBSTITUTE_USER_AUTHENTICATION_DELAY = 2000L
    }
}
