/*
 * Shows the order confirmation screen, built with Compose inside a fragment. The order number and
 * time slot come from the fragment arguments through CheckoutNavigator and render at once.
 * onCreate asks the view model to load the order by that number, and the view model's LiveData
 * state then adds the payment method and total once it holds content.
 */
package de.mineto.app.checkout.confirmation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.di.allModules
import app.mappers.PriceFormatter3
import checkout.CheckoutConfirmationViewModel
import checkout.CheckoutConfirmationViewModel.UiState
import de.mineto.app.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.view.compose.setContentWithAppTheme
import navigation2.CheckoutNavigator
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import viewmodel.ViewModelProviderFactory

/**
 * The order placed (the checkout graph's `confirmation`, opened by CheckoutNavigator.navigateToConfirmation
 * once the checkout created the order): its number and time slot from the arguments, then the order's
 * payment and total as CheckoutConfirmationViewModel loads them.
 */
class CheckoutConfirmationFragment : Fragment() {

    /**
     * The factory runs only when the provider holds no instance for this fragment, so the injected
     * view model outlives configuration changes and serves both onCreate and the composition.
     */
    private val viewModel: CheckoutConfirmationViewModel by lazy {
        ViewModelProvider(this, ViewModelProviderFactory {
            allModules().injectNow<ViewModel>(viewModelName(CheckoutConfirmationViewModel::class.java, null))
        }).get(CheckoutConfirmationViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the fragment, recreation included, so a retained view model is
        // asked to load again.
        viewModel.loadData(CheckoutNavigator.getOrderNumber(arguments))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // This is the same number given to loadData; the time slot is only displayed and never
            // loaded.
            val orderNumber = CheckoutNavigator.getOrderNumber(arguments)
            val timeSlot = CheckoutNavigator.getTimeslotRange(arguments)
            setContentWithAppTheme {
                // The value is null until the LiveData first holds one, and null fails the Content
                // check below, so only the heading, number and slot appear while loading.
                val state = viewModel.state.observeAsState().value
                Column(
                    modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                    verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
                ) {
                    Text(text = stringResource(R.string.checkout_confirmation_title), style = Headline.H3.mato)
                    Text(text = stringResource(R.string.checkout_confirmation_order_number, orderNumber), style = Body.B1.regular)
                    Text(text = timeSlot, style = Body.B1.regular)
                    // The order's details once loaded; a failed load leaves the number and slot alone.
                    if (state is UiState.Content) {
                        Text(text = state.orderDetails.paymentMethodTitle, style = Body.B1.regular)
                        Text(
                            text = stringResource(
                                R.string.checkout_confirmation_total,
                                PriceFormatter3.formatPrice(state.orderDetails.orderSummary.payableTotal),
                            ),
                            style = Body.B1.regular,
                        )
                    }
                }
            }
        }
}
