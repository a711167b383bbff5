/*
 * A full-screen page without the bottom navigation bar that renders the basket price from the
 * fragment arguments in a Compose screen and navigates back when the screen is dismissed. On each
 * resume it invokes the shared main resume action.
 */
package de.mineto.app.checkout.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import app.address.text.Price
import app.checkout.dratatec.DrataTecInfoScreen
import app.navigation3.AppNavigator
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.FullScreenFragment
import navigation2.CheckoutNavigator
import screenaction.MainAction

class DrataTecInfoFragment : FullScreenFragment() {
    /**
     * Builds a new screen type on each call, with the bottom navigation bar turned off.
     */
    override fun getScreenType() = ScreenType.FitsSystemWindowScreen(hasBottomNavBar = false)

    private val navigator by lazy { AppNavigator(findNavController()) }

    /**
     * Nullable and read lazily on first composition, then passed to the screen unchanged,
     * including when it is null.
     */
    private val args: Price? by lazy {
        CheckoutNavigator.getDrataTecBasketPrice(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // The method reference binds the lazily created navigator, so dismissing pops back
                // through the nav controller.
                DrataTecInfoScreen(args, onDismiss = navigator::navigateBack)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This call is the same as resumeAction(); it runs on every resume.
        MainAction.resumeAction.invoke()
    }
}
