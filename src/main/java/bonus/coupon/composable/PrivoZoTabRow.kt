package bonus.coupon.composable

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.activation.ActivationState
import app.resources.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * Provides the tab switching between active and inactive coupons.
 *
 * @param selectedTab Index of the currently selected tab.
 * @param activeCouponCountProvider Provides the amount of active coupons.
 * @param inactiveCouponCountProvider Provides the amount of inactive coupons.
 * @param onTabSelected Will be executed when a tab has been selected.
 * @param modifier Optional [Modifier] for the [TabRow].
 */
@Composable
fun PrivoZoTabRow(
  selectedTab: Int,
  activeCouponCountProvider: () -> Int,
  inactiveCouponCountProvider: () -> Int,
  onTabSelected: (ActivationState) -> Unit,
  modifier: Modifier = Modifier
) = TabRow(
  selectedTabIndex = selectedTab,
  modifier = modifier,
  containerColor = Color.Transparent,
  indicator = { tabPositions ->
    TabRowDefaults.Indicator(
      modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab]),
      height = Dimensions.Border.L,
      color = AppColors.primary
    )
  },
  divider = {}
) {
  // Tabs are emitted in entries order, and both the selection check and the indicator's
  // tabPositions[selectedTab] assume that order matches each entry's index.
  ActivationState.entries.forEach { activationState ->
    val isSelected = activationState.index == selectedTab
    // Keyed remember keeps the same click lambda across recompositions until the callback or the
    // tab changes.
    val onClick = remember(onTabSelected, activationState) { { onTabSelected(activationState) } }

    Tab(
      selected = isSelected,
      onClick = onClick,
      text = {
        val text = when (activationState) {
          // Counts are read through providers inside the text slot, so the read happens here
          // rather than in the caller.
          ActivationState.ACTIVATED -> stringResource(id = R.string.bonus_coupons_tab_activated, activeCouponCountProvider())
          ActivationState.NOT_ACTIVATED -> stringResource(id = R.string.bonus_coupons_tab_not_activated, inactiveCouponCountProvider())
        }

        Text(
          text = text,
          color = when (isSelected) {
            true -> AppColors.primary
            else -> AppColors.textPrimary
          },
        )
      }
    )
  }
}
