/*
 * Presents a three-page help walkthrough in a rounded-top bottom sheet dialog by building
 * InfoBottomSheetData inside Compose and passing it to InfoBottomSheet. Each page pairs an icon
 * with a headline and body text read through stringResource, which works only in composable scope,
 * so all the data is assembled inside setContentWithAppTheme rather than beforehand. Both click
 * actions point at dismiss, so either action reported by the sheet closes the dialog.
 */
package de.mineto.app.talvorix.helpjourney.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.view.bottomsheet.InfoBottomSheet
import de.mineto.app.style.composable.view.bottomsheet.model.InfoBottomSheetData
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.style.view.fragment.RoundedTopCornersBottomSheetDialogFragment
import kotlinx.collections.immutable.persistentListOf
import scanandgo.ScanAndGoIcons
import scanandgo.ScanAndGoStrings

class HelpJourneyBottomSheetDialogFragment : RoundedTopCornersBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A fresh ComposeView is returned on every call; the inflater and container arguments are
        // not used.
        return ComposeView(requireContext()).apply {
            setContentWithAppTheme {
                // Pages show in list order, and persistentListOf yields an immutable list of them;
                // the title string follows the pages, then the two click actions.
                InfoBottomSheet(
                    InfoBottomSheetData(
                        persistentListOf(
                            InfoBottomSheetData.Page(
                                ScanAndGoIcons.helpJourneyPage1,
                                stringResource(ScanAndGoStrings.helpJourneyPage1Headline),
                                stringResource(ScanAndGoStrings.helpJourneyPage1Copy)
                            ),
                            InfoBottomSheetData.Page(
                                ScanAndGoIcons.helpJourneyPage2,
                                stringResource(ScanAndGoStrings.helpJourneyPage2Headline),
                                stringResource(ScanAndGoStrings.helpJourneyPage2Copy)
                            ),
                            InfoBottomSheetData.Page(
                                ScanAndGoIcons.helpJourneyPage3,
                                stringResource(ScanAndGoStrings.helpJourneyPage3Headline),
                                stringResource(ScanAndGoStrings.helpJourneyPage3Copy)
                            )
                        ),
                        stringResource(ScanAndGoStrings.helpJourneyTitle),
                        InfoBottomSheetData.ClickActions(
                            this@HelpJourneyBottomSheetDialogFragment::dismiss,
                            this@HelpJourneyBottomSheetDialogFragment::dismiss
                        )
                    )
                )
            }
        }
    }
}
