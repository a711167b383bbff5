package solrinix.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.loyalty.bottominfo.BottomLoyaltyInfoStates
import app.loyalty.state.LoyaltyActivationState
import app.mappers.PriceFormatter3
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import solrinix.R
import solrinix.SolriNixScreenClickActions

@Composable
fun BottomLoyaltyInfo(
    bottomLoyaltyInfoStates: BottomLoyaltyInfoStates,
    cents: Int,
    actions: SolriNixScreenClickActions,
    modifier: Modifier = Modifier
) {

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = Dimensions.Spacing.SM_3, topEnd = Dimensions.Spacing.SM_3),
        color = AppColors.background
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimensions.Spacing.SM_2)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            when (bottomLoyaltyInfoStates.bonusState.loyaltyActivationState) {
                LoyaltyActivationState.ACTIVE -> {
                    AnimatedVisibility(
                        cents > 0,
                        enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                        exit = fadeOut() + slideOutVertically()
                    ) {
                        SolriNixBonusTeaser(stringResource(R.string.bottom_loyalty_points, PriceFormatter3.formatCents(cents)), false, actions)
                    }
                }
                LoyaltyActivationState.DEACTIVATED -> {
                    SolriNixBonusTeaser(stringResource(R.string.bottom_loyalty_deactivated), true, actions)
                }
                LoyaltyActivationState.PENDING -> {}
            }

            BottomLoyaltyInfoBox(state = bottomLoyaltyInfoStates.bonusState, actions = actions)

            Row(
                modifier = Modifier.padding(top = Dimensions.Spacing.SM_2),
                horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
                verticalAlignment = Alignment.CenterVertically
            ) {
                BottomLoyaltyInfoBox(state = bottomLoyaltyInfoStates.ebonState, actions = actions, modifier = Modifier.weight(1f))
                BottomLoyaltyInfoBox(state = bottomLoyaltyInfoStates.loyaltyPointsState, actions = actions, modifier = Modifier.weight(1f))
            }
        }
    }
}
