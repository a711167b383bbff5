/*
 * Shows the transport box deposit explanation as a Compose bottom sheet, with the deposit taken
 * from the fragment arguments and put into the body text. Close dismisses the sheet, and each
 * resume is tracked.
 */
package de.mineto.app.checkout.view.infopages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.mineto.app.style.R
import infopage.DepositInfoContent
import price.DepositAmount
import resources.DepositIcons
import resources.StringRes
import tracking.trackFragment

/**
 * Fragment showing the information page about the transport box deposit
 */
class TransportBoxDepositInfoPageFragment : BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.App_Widget_BottomSheetDialog_TopCornersRadius_L2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = requireContext().let { context ->
        val transportBoxDeposit = DepositAmount.fromValue(arguments?.getInt("transportBoxDepositValue", 0) ?: 0)
        ComposeView(context).apply {
            setContent {
                DepositInfoContent(
                    title = context.getString(StringRes.transport_box_deposit_info_header),
                    bodyText = context.getString(StringRes.transport_box_deposit_info_body, transportBoxDeposit.eur),
                    icon = DepositIcons.Box,
                    onCloseClick = remember(this@TransportBoxDepositInfoPageFragment) { { dismiss() } }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracking happens on each resume, not only when the sheet first opens.
        this.trackFragment()
    }
}
