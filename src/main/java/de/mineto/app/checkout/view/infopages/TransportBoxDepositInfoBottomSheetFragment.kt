/*
 * Shows a themed Compose bottom sheet about the transport box deposit, putting the deposit amount
 * from the fragment arguments into the body text.
 */
package de.mineto.app.checkout.view.infopages

import resources.CheckoutIcons
import resources.StringIds
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.address.text.Price
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import infopages.InfoBottomSheetScreen

class TransportBoxDepositInfoBottomSheetFragment : RoundedTopCornersBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // If the arguments or the transportBoxDepositValue key are missing, the amount is 0 cents,
        // so the sheet still opens and shows a zero deposit.
        val price = Price.fromCents(
            cents = arguments
                ?.getInt("transportBoxDepositValue", 0) ?: 0
        )
        setContentWithAppTheme {
            InfoBottomSheetScreen(
                title = context.getString(StringIds.TRANSPORT_BOX_TITLE),
                text = context.getString(StringIds.TRANSPORT_BOX_TEXT, price.eur),
                iconId = CheckoutIcons.TRANSPORT_BOX_ICON,
                onDismissClick = ::dismiss
            )
        }
    }
}
