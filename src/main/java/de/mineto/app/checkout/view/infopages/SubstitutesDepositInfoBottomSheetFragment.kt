/*
 * Shows a themed Compose bottom sheet about substitutes whose body text depends on the fulfillment
 * type read from the fragment arguments. The type is resolved once per view creation, before
 * composition starts, and the sheet's dismiss action calls the dialog's own dismiss.
 */
package de.mineto.app.checkout.view.infopages

import resources.CheckoutIcons
import resources.StringIds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.market.FulfillmentType
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import infopages.InfoBottomSheetScreen
import navigation2.CheckoutNavigator

class SubstitutesDepositInfoBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).also { composeView ->
        val fulfillmentType = FulfillmentType.valueOf(CheckoutNavigator.getMarketType(arguments))
        composeView.setContentWithAppTheme {
            InfoBottomSheetScreen(
                title = composeView.context.getString(StringIds.SUBSTITUTES_TITLE),
                text = composeView.context.getString(
                    when (fulfillmentType) {
                        // Only PICKUP gets its own text, and every other fulfillment type falls
                        // back to the default text.
                        FulfillmentType.PICKUP -> StringIds.SUBSTITUTES_TEXT_PICKUP
                        else -> StringIds.SUBSTITUTES_TEXT_DEFAULT
                    }
                ),
                iconId = CheckoutIcons.SUBSTITUTES_ICON,
                onDismissClick = ::dismiss
            )
        }
    }
}
