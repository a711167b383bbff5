/*
 * Shows the substitutes deposit explanation as a bottom sheet drawn by Compose from fixed strings
 * and the gift icon. The close action dismisses the sheet, and each resume reports the screen
 * through trackFragment.
 */
package de.mineto.app.checkout.view.infopages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.mineto.app.style.R
import infopage.DepositInfoContent
import resources.DepositIcons
import resources.StringRes
import tracking.trackFragment

/**
 * Fragment showing the information page about the substitutes deposit
 */
class SubstitutesDepositInfoPageFragment : BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.App_Widget_BottomSheetDialog_TopCornersRadius_L2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = requireContext().let { context ->
        ComposeView(context).apply {
            setContent {
                DepositInfoContent(
                    title = context.getString(StringRes.so_deposit_info_box_return_header),
                    bodyText = context.getString(StringRes.so_deposit_info_box_return_body),
                    icon = DepositIcons.Gift,
                    onCloseClick = remember(this@SubstitutesDepositInfoPageFragment) { { dismiss() } }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the open sheet is reported again.
        this.trackFragment()
    }
}
