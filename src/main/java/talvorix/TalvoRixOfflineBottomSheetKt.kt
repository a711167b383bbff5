/*
 * Renders an offline bottom sheet and connects its actions to the view model and navigator. The
 * public composable gives each button two steps: first a call on SideDetectionViewModel, then
 * navigateBack, so the sheet closes after the view model is called. Dismissing the sheet only
 * navigates back. The private content composable receives plain lambdas and no view model, so the
 * layout holds no state of its own. Inside the app theme, one centered column stacks an image, a
 * headline, a bold description, a retry button, a hint and a secondary button.
 */
package talvorix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet
import de.mineto.app.style.composable.view.button.TalvoRixOfflineContentButton
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import app.navigation3.AppNavigator
import retry.SideDetectionViewModel
import scanandgo.ScanAndGoStrings

/**
 * The caller's modifier passes through to the bottom sheet unchanged.
 */
@Composable
fun TalvoRixOfflineBottomSheet(
    navigation: AppNavigator,
    talvoRixViewModel: SideDetectionViewModel,
    modifier: Modifier = Modifier
) {
    // Retry calls retrySideDetection, and cancel calls showWifiSettings. Both make that call
    // before navigateBack. Dismissal skips the view model entirely.
    TalvoRixOfflineBottomSheetContent(
        onRetryClicked = {
            talvoRixViewModel.retrySideDetection()
            navigation.navigateBack()
        },
        onCancelClicked = {
            talvoRixViewModel.showWifiSettings()
            navigation.navigateBack()
        },
        onDismissed = { navigation.navigateBack() },
        modifier = modifier
    )
}

@Composable
private fun TalvoRixOfflineBottomSheetContent(
    onRetryClicked: () -> Unit,
    onCancelClicked: () -> Unit,
    onDismissed: () -> Unit,
    modifier: Modifier = Modifier
) {
    AppTheme {
        // The first argument is passed as null. The caller's modifier goes to the sheet, while the
        // inner column builds its own modifier chain.
        BottomSheet(null, onDismissed, modifier) {
            // Fills the sheet's width with the theme background colour and centers its children
            // horizontally, starting from the top.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.img_offline_error),
                    contentDescription = "",
                    modifier = Modifier.padding(top = Dimensions.Spacing.SM_2)
                )

                Text(
                    text = stringResource(ScanAndGoStrings.offlineHeadline),
                    modifier = Modifier.padding(
                        top = Dimensions.Spacing.SM_3
                    ),
                    textAlign = TextAlign.Center,
                    style = Headline.H3.mato
                )
                // Reuses the B1 regular style with only the font weight changed to bold through
                // copy.
                Text(
                    text = stringResource(ScanAndGoStrings.offlineDescription),
                    modifier = Modifier
                        .padding(Dimensions.Spacing.SM_3),
                    textAlign = TextAlign.Center,
                    style = Body.B1.regular.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
                // Adds an extra SM_1 gap below the description, on top of its SM_3 padding on all
                // sides.
                Spacer(Modifier.height(Dimensions.Spacing.SM_1))
                // The nested column pads by SM_2 on each side, so the full-width buttons stop that
                // far short of the sheet edges.
                Column(
                    modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2, vertical = Dimensions.Spacing.SM_2),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    PrimaryButton(
                        text = stringResource(ScanAndGoStrings.offlinePrimaryAction),
                        onClick = onRetryClicked,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // The hint keeps the default text style and alignment, padded by SM_1 on all
                    // sides.
                    Text(
                        text = stringResource(ScanAndGoStrings.offlineHint),
                        modifier = Modifier.padding(Dimensions.Spacing.SM_1),
                    )

                    // Fixed at height MD_3 and full width. Its click runs onCancelClicked.
                    TalvoRixOfflineContentButton(
                        onClick = onCancelClicked,
                        buttonText = stringResource(ScanAndGoStrings.offlineSecondaryAction),
                        modifier = Modifier
                            .height(Dimensions.Spacing.MD_3)
                            .fillMaxWidth(),
                    )
                }
            }
        }
    }
}
