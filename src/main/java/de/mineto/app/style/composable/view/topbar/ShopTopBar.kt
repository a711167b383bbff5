/*
 * Builds a shop top bar by passing the title, back callback, modifier and an action lambda to
 * DefaultTopBar. The lambda adds search, my-products and basket buttons in that order. The basket
 * button puts a small pill-shaped count badge over a cart icon inside a ConstraintLayout, and
 * shows it only when the ReachState count is above zero. Badge colour tells NotReached (primary)
 * from Reached (basketReached). Preview hands a ReachState straight to ShopTopBar with no-op
 * callbacks.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.basket4.ReachState
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors

@Composable
internal fun BadgeIconButton(
    basketState: ReachState?,
    onBasketClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    val horizontalPaddingBadge = 5.dp
    val verticalPaddingBadge = 1.dp

    // The badge appears only for a positive count, so a count of 0 in either state hides it, and
    // so does a null state.
    val showBadge: Boolean = when (basketState) {
        is ReachState.NotReached -> basketState.count > 0
        is ReachState.Reached -> basketState.count > 0
        null -> false
    }

    // Null shares the Reached colour only to keep the when exhaustive; it is never drawn, because
    // showBadge is false for null.
    val badgeBackgroundColor: Color = when (basketState) {
        is ReachState.NotReached -> AppColors.primary
        is ReachState.Reached, null -> AppColors.basketReached
    }

    val badgeText: String = when (basketState) {
        is ReachState.NotReached -> basketState.count.toString()
        is ReachState.Reached -> basketState.count.toString()
        // This empty text is never drawn, because showBadge is already false for null.
        null -> ""
    }

    ConstraintLayout(modifier = modifier) {
        val (buttonRef, buttonIconRef, badgeTextRef) = createRefs()
        // The guideline sits at 10% of the layout height from the top and bounds the badge's
        // vertical placement.
        val topGuideline = createGuidelineFromTop(.1f)

        IconButton(
            onClick = onBasketClick,
            modifier = Modifier.constrainAs(buttonRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        ) {
            Icon(
                painterResource(id = R.drawable.ic_cart),
                contentDescription = null,
                modifier = Modifier.constrainAs(buttonIconRef) {},
                tint = Color.Black
            )
        }

        // The badge Text comes after the IconButton in the layout, so it is drawn on top of the
        // cart icon.
        if (showBadge) {
            Text(
                text = badgeText,
                modifier = Modifier
                    .background(
                        badgeBackgroundColor,
                        shape = RoundedCornerShape(percent = 50)
                    )
                    .padding(
                        horizontal = horizontalPaddingBadge,
                        vertical = verticalPaddingBadge
                    )
                    .constrainAs(badgeTextRef) {
                        // The badge is linked between the icon's end and the parent's end, and
                        // between the icon's bottom and the top guideline, which places it near
                        // the icon's upper corner.
                        start.linkTo(buttonIconRef.end)
                        end.linkTo(parent.end)
                        top.linkTo(buttonIconRef.bottom)
                        bottom.linkTo(topGuideline)
                    },
                color = AppColors.textWhite,
                fontSize = 9.sp,
                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
            )
        }
    }
}

@Composable
private fun Preview(navigationIcon: ReachState) {
    ShopTopBar(
        title = stringResource(id = R.string.coupons_status_tile_title),
        basketState = navigationIcon,
        onNavigationBackClick = {},
        onSearchClick = {},
        onMyProductsClick = {},
        onBasketClick = {}
    )
}

@Composable
fun ShopTopBar(
    title: String,
    basketState: ReachState?,
    onNavigationBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onMyProductsClick: () -> Unit,
    onBasketClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    DefaultTopBar(title, onNavigationBackClick, modifier, {
        IconButton(
            onClick = onSearchClick,
            content = shopTopBarSearchIcon
        )
        IconButton(
            onClick = onMyProductsClick,
            content = shopTopBarFavoriteIcon
        )

        // The basket button comes last, after the search and my-products buttons.
        BadgeIconButton(basketState, onBasketClick)
    })
}
