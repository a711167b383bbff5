/*
 * A full-screen checkout page that builds a Compose screen showing the transport box deposit and
 * the fulfillment type, both read from the fragment arguments, with back navigation on the
 * screen's back action. On each resume it asks the reserved-amount launcher to show its info and
 * then calls the main resume action. The view model, navigator and dependency scope are lazy and
 * resolved on first use.
 */
package de.mineto.app.checkout.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.address.text.Price
import app.checkout.payment2.DepositInfoScreen
import app.checkout3.ReservedAmountInfoLauncher
import app.di.allModules
import app.market.FulfillmentType
import app.navigation3.AppNavigator
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import navigation2.CheckoutNavigator
import screenaction.MainAction

class DepositInfoFragment : FullScreenFragment() {
    /**
     * One instance is created per fragment and returned by every getScreenType call.
     */
    private val screenType = ScreenType.FitsSystemWindowScreen()

    override fun getScreenType(): ScreenType.FitsSystemWindowScreen = screenType

    private val viewModel: ReservedAmountInfoLauncher by lazy { scope.injectNow<ReservedAmountInfoLauncher>() }
    private val navigator by lazy { AppNavigator(findNavController()) }
    private val scope by lazy { allModules() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The argument holds cents, so a value of 150 becomes Price.fromCents(150). It is read
            // once, when the view is created.
            val price = Price.fromCents(CheckoutNavigator.getTransportBoxDepositValue(arguments))
            // The argument string must exactly match a FulfillmentType constant name, because
            // valueOf throws IllegalArgumentException for any other string.
            val fulfillmentType = FulfillmentType.valueOf(CheckoutNavigator.getMarketType(arguments))
            setContentWithAppTheme {
                DepositInfoScreen(price, fulfillmentType, onNavigationBackClick = { navigator.navigateBack() })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both calls run on every resume, with the launcher call made before the main resume
        // action.
        viewModel.showReservedAmountInfo()
        MainAction.resumeAction()
    }
}
