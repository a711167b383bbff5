/*
 * Builds the offers top app bar. The title slot holds a market button, and the actions slot holds
 * an offer alarm button and a shopping list button with a count badge. A non-null market gets the
 * defined button, wired to the change-market action. Null falls back to the undefined button,
 * wired to its own action. The shopping list icon reports its layout coordinates through
 * onFlyTargetPositioned, so callers can learn where it sits on screen.
 */
package app.offers.compose2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.icon.IconBadge
import de.mineto.app.style.composable.view.icon.IconBadgeButton
import app.selectedmarket.SelectedMarket
import bratedor.BrateDorActions.TopBarActions
import resources.OfferDetailStrings
import resources.OfferIcons

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MarketTopBar(selectedMarket: SelectedMarket?, badgeCount: Int, actions: TopBarActions, onFlyTargetPositioned: (LayoutCoordinates) -> Unit, modifier: Modifier = Modifier) {
    // Shifts the market button left by one small spacing step
    val topModifier = Modifier.offset(x = -Dimensions.Spacing.SM_1)
    // The top window inset is set to none, so the bar adds no space of its own for the status bar.
    TopAppBar(title = {
        selectedMarket?.let {
            DefinedMarketButton(selectedMarket = selectedMarket, onClick = actions.onChangeMarketClick, modifier = topModifier)
        } ?: run {
             UndefinedMarketButton(modifier = topModifier, onClick = actions.onUndefinedMarketClick)
        }
    }, modifier = modifier, actions = {
        IconButton(onClick = actions.onOfferAlarmClick) {
            Icon(painter = painterResource(OfferIcons.offerAlarmIcon), contentDescription = null)
        }
        IconBadgeButton(actions.onShoppingListClick, {
            // onGloballyPositioned runs after layout passes with the icon's coordinates, so the
            // callback gets its position again whenever the bar is laid out anew.
            Icon(
                painter = painterResource(OfferIcons.shoppingListIcon),
                contentDescription = stringResource(OfferDetailStrings.shoppingListDescription),
                modifier = Modifier.onGloballyPositioned(onFlyTargetPositioned)
            )
        }) {
            // No badge is drawn for a count of zero or below, so an empty list shows only the
            // icon, while 3 shows a badge reading "3".
            if (badgeCount > 0) {
                IconBadge(badgeCount.toString())
            }
        }
    }, windowInsets = WindowInsets(top = Dimensions.Spacing.NONE), colors = TopAppBarDefaults.topAppBarColors(
        containerColor = AppColors.background,
        actionIconContentColor = AppColors.textPrimary
    ))
}
