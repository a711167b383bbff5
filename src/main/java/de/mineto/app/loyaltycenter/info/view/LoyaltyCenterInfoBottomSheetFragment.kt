/*
 * Shows a two-page informational bottom sheet built with Compose, each page pairing an
 * illustration with a header and description string. The submit button and the dismiss control
 * both close the fragment. Each time the sheet resumes, it tells the injected view model that the
 * screen was resumed and then applies keyboard-aware accessibility ordering to the fragment.
 */
package de.mineto.app.loyaltycenter.info.view

import accessibility.setAccessibilityOrderWithKeyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.R
import de.mineto.app.style.composable.view.bottomsheet.InfoBottomSheet
import de.mineto.app.style.composable.view.bottomsheet.model.InfoBottomSheetData
import infocomponent.loyaltyCenterInfoComponent
import infoviewmodel.CouponDetailsDataViewModel
import kotlinx.collections.immutable.persistentListOf as itemListOf
import loyaltycenterres.DrawableRes
import loyaltycenterres.StringRes

internal class LoyaltyCenterInfoBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Lazy, so the component is only built on first use, which is the first onResume call reaching
     * the view model.
     */
    private val scope by lazy { loyaltyCenterInfoComponent() }
    /**
     * Resolving the view model forces the component scope above to be created, so the two are
     * built together on first access.
     */
    private val viewModel by lazy { scope.injectNow<CouponDetailsDataViewModel>() }

    /**
     * Supplies the dialog style used when the bottom sheet dialog is created.
     */
    override fun getTheme(): Int {
        return R.style.App_Widget_BottomSheetDialog_TopCornersRadius_L2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Returns a ComposeView instead of an inflated layout; the whole sheet is drawn by the
        // composable set below.
        return ComposeView(requireContext()).apply {
            setContent {
                // The strings are read with stringResource during composition. Both click actions
                // point at dismiss, so confirming and closing behave the same and neither reports
                // the choice anywhere.
                InfoBottomSheet(
                    InfoBottomSheetData(
                        pages = itemListOf(
                            InfoBottomSheetData.Page(
                                imageRes = DrawableRes.ill_new_scanner,
                                title = stringResource(StringRes.loyalty_center_info_page_1_header),
                                description = stringResource(StringRes.loyalty_center_info_page_1_first)
                            ),
                            InfoBottomSheetData.Page(
                                imageRes = DrawableRes.ill_trophy,
                                title = stringResource(StringRes.loyalty_center_info_page_2_header),
                                description = stringResource(StringRes.loyalty_center_info_page_2_first)
                            )
                        ),
                        submitButtonText = stringResource(StringRes.loyalty_center_info_confirm_label),
                        actions = InfoBottomSheetData.ClickActions(
                            onSubmitClick = ::dismiss,
                            onDismissClick = ::dismiss
                        )
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so returning to the sheet notifies the view
        // model again.
        viewModel.onScreenResumed()
        // Called after the view model call, once the view exists, so the accessibility order is
        // applied to the attached content.
        this.setAccessibilityOrderWithKeyboard()
    }
}
