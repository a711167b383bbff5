/*
 * Shows a bottom sheet with an explanatory text and the user's loyalty card number, driven by the
 * view state of LoyaltyScanViewModel. The public entry point collects that state, calls start() on
 * the view model on each resume, and renders the sheet only while the state is Content. Closing
 * the sheet navigates back. The card number is split into four-character groups, with a string
 * resource shown when it is null.
 */
package solrinix.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.bottomsheet.BottomSheet
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

import solrinix.resources.R

import app.navigation3.AppNavigator
import app.loyalty.bottominfo.BottomLoyaltyState
import loyalty.scan.LoyaltyScanViewModel

@Composable
private fun LoyaltyPointsBox(cardNumber: String?) {
    Card(
        Modifier
            .height(Dimensions.Size.MD_3)
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimensions.Radius.M)
    ){
        Box(
            modifier = Modifier
                .background(AppColors.buttonBackground)
                .fillMaxSize(),
            contentAlignment = Alignment.CenterStart
        ){
            // For "1234567890" chunked(4) yields "1234", "5678", "90", shown as "1234 5678 90"; a
            // number shorter than four characters stays a single group.
            Text(
                // Card number shown in groups of four characters
                text = (cardNumber?.chunked(4)?.joinToString(" ") ?: stringResource(R.string.loyalty_points_card_number_fallback)),
                modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                style = Headline.H5.roboto ,
                textAlign = TextAlign.Start
            )
        }
    }
}

@Composable
fun LoyaltyPointsInfoBottomSheet(viewModel: LoyaltyScanViewModel,navigation: AppNavigator) {
    // Reading .value subscribes this composable to the state, so it recomposes on every new
    // emission.
    val viewState = viewModel.viewState.collectAsState().value
    // Registered before the early return, so start() still runs on resume while the state is not
    // Content; placed after the return, the listener would not be composed in that case.
    ListenToLifecycleEvents(onResume = { viewModel.start() })
    // Any state other than Content renders nothing, not even an empty sheet.
    if (viewState !is BottomLoyaltyState.Content) {
        return
    }
    // The smart cast to Content makes loyaltyPointsId readable here; dismissing the sheet calls
    // navigateBack on the navigator.
    LoyaltyPointsInfoBottomSheetContent(cardNumber = viewState.loyaltyPointsId, onDismissClick = { navigation.navigateBack() })
}

@Composable
private fun LoyaltyPointsInfoBottomSheetContent(cardNumber: String?, onDismissClick: () -> Unit) {
    // The sheet supplies title and dismiss handling; the body stacks the info text, a SM_3 gap,
    // the number box and a final SM_1 gap.
    BottomSheet(
        title = stringResource(R.string.loyalty_points_info_title),
        onDismissClick = onDismissClick,
        content = {
            Column(
                modifier = Modifier.padding(Dimensions.Spacing.SM_2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(R.string.loyalty_points_info_text),
                    style = Body.B1.regular
                )
                VerticalSpacer(Dimensions.Spacing.SM_3)
                LoyaltyPointsBox(cardNumber)
                VerticalSpacer(Dimensions.Spacing.SM_1)
            }
        }
    )
}
