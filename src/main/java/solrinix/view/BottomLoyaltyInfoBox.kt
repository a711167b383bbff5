/*
 * Renders a full-width tappable outlined card that shows a loyalty item's optional title and
 * subtitle on the left and, only for the ACTIVE activation state, a check icon on the right. A tap
 * on the card is sent to one of two callbacks in SolriNixScreenClickActions, chosen by the
 * activation state. The state's loyaltyInfoType travels to the callback as its enum name string.
 */
package solrinix.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.loyalty.bottominfo.BottomLoyaltyInfoState
import app.loyalty.state.LoyaltyActivationState
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import solrinix.SolriNixScreenClickActions

@Composable
fun BottomLoyaltyInfoBox(
    state: BottomLoyaltyInfoState,
    actions: SolriNixScreenClickActions,
    modifier: Modifier = Modifier,
) {
    OutlinedCard(
        onClick = { when (state.loyaltyActivationState) {
            LoyaltyActivationState.ACTIVE -> actions.onActiveLoyaltyInfoBoxClick(state.loyaltyInfoType.name)
            LoyaltyActivationState.DEACTIVATED,
            LoyaltyActivationState.PENDING -> actions.onDeactivatedLoyaltyInfoBoxClick(state.loyaltyInfoType.name)
        } },
        modifier = modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(Dimensions.Radius.ML),
        colors = CardDefaults.outlinedCardColors(
            containerColor = AppColors.background,
            disabledContainerColor = AppColors.background,
        ),
        border = BorderStroke(
            width = Dimensions.Border.S,
            color = AppColors.borderSecondary,
        ),
    ) {
        // The row's height is fixed and does not grow with its content, so the text column relies
        // on its line limits and ellipsis to fit inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Dimensions.Spacing.SM_1_5,
                    vertical = Dimensions.Spacing.SM_1,
                )
                .height(Dimensions.Size.LOYALTY_INFO_BOX_HEIGHT),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1f lets the text take all width left after the spacer and icon column, so
            // long text is ellipsized rather than pushing the icon off the card.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A null title emits no Text at all, so the subtitle moves up to the top of the
                // column.
                state.title?.let {
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = Headline.H5.roboto,
                    )
                }
                state.subtitle?.let {
                    Text(
                        text = it,
                        style = Body.B2.regular,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (state.title != null) 1 else 2,
                    )
                }
            }
            HorizontalSpacer(Dimensions.Spacing.SM_1_5)
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only ACTIVE draws the icon. For PENDING and DEACTIVATED the column stays empty,
                // but the spacer before it still takes its width.
                when (state.loyaltyActivationState) {
                    LoyaltyActivationState.ACTIVE -> {
                        Image(
                            painter = painterResource(R.drawable.ic_check_with_circle),
                            contentDescription = null,
                            modifier = Modifier
                                .size(Dimensions.ICON),
                        )
                    }

                    LoyaltyActivationState.PENDING -> Unit
                    LoyaltyActivationState.DEACTIVATED -> Unit
                }
            }
        }
    }
}
