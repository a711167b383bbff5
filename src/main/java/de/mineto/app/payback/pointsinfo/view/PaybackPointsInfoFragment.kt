/*
 * Full-screen fragment hosting a Compose points-info screen. Four texts are read from the fragment
 * arguments and wrapped into one arguments object. That object is passed to the screen along with
 * the nav controller and an actions object taken from the payback dependency component. The screen
 * type marks a bottom navigation bar as present.
 */
package de.mineto.app.payback.pointsinfo.view

import actions.PaybackPointsInfoActions
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.findNavController
import de.mineto.app.style.view.fragment.FullScreenFragment
import injection.PaybackInjection
import navigation.PaybackPointsInfoNavigation
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import screen.PaybackPointsInfoArguments
import screen.PaybackPointsInfoScreen

class PaybackPointsInfoFragment : FullScreenFragment() {

    /**
     * Each text is read from the arguments once, on first use during composition, so the arguments
     * must be set before the view is composed.
     */
    private val firstInfoText by lazy { PaybackPointsInfoNavigation.readFirstInfoText(arguments) }
    private val secondInfoText by lazy { PaybackPointsInfoNavigation.readSecondInfoText(arguments) }
    private val thirdInfoText by lazy { PaybackPointsInfoNavigation.readThirdInfoText(arguments) }
    private val fourthInfoText by lazy { PaybackPointsInfoNavigation.readFourthInfoText(arguments) }

    /**
     * Fits system windows and flags that a bottom navigation bar is shown.
     */
    override fun getScreenType(): FullScreenFragment.ScreenType =
        FullScreenFragment.ScreenType.FitsSystemWindowScreen(hasBottomNavBar = true)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // findNavController requires this fragment to be hosted inside a navigation host.
        setContent {
            // The cast throws at runtime if the resolved value is not a PaybackPointsInfoActions.
            PaybackPointsInfoScreen(
                navController = findNavController(),
                paybackPointsInfoActionsArgument = PaybackPointsInfoArguments(
                    firstInfoText = firstInfoText,
                    secondInfoText = secondInfoText,
                    thirdInfoText = thirdInfoText,
                    fourthInfoText = fourthInfoText
                ),
                // Resolved from the payback dependency component
                paybackPointsInfoActions = PaybackInjection.instance().component()
                    .resolve(Key.of(PaybackPointsInfoActions::class.java, null), false)
                    .value as PaybackPointsInfoActions
            )
        }
    }
}
