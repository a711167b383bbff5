/*
 * Builds a shop top app bar with a title, a navigation icon button and three action buttons
 * (search, heart and basket), each passing its tap to a lambda from the caller. The basket action
 * is its own composable: it turns the basket state into a badge visibility, colour and count text.
 * It then uses ConstraintLayout to place that badge above and to the right of the cart icon. A
 * preview draws the toolbar once for each basket state that the preview parameter provider
 * supplies.
 */
package de.mineto.app.style.composable.view.toolbar

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import app.basket4.ReachState as BasketState
import de.mineto.app.style.composable.view.topbar.preview.BasketCounterStatePreviewParameter as BasketCounterStateParameterProvider

@Composable
fun ShopToolbar(
    title: String,
    basketState: BasketState?,
    onNavigationBackClick: () -> Unit,
    onSearchClick: () -> Unit,
    onMyProductsClick: () -> Unit,
    onBasketClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes navigationIconDrawableRes: Int = R.drawable.ic_arrow_back
) {
    TopAppBar(
        modifier = modifier,
        title = {
            Text(
                text = title,
                style = Headline.H5.roboto
            )
        },
        navigationIcon = {
            IconButton(onClick = onNavigationBackClick) {
                // The content description is always the back-to-previous-page string, even when
                // the caller passes a different navigationIconDrawableRes.
                Icon(
                    painter = painterResource(navigationIconDrawableRes),
                    contentDescription = stringResource(R.string.content_description_back_to_previous_page)
                )
            }
        },
        actions = {
            IconButton(onClick = onSearchClick) {
                // A null contentDescription gives accessibility services no label for this button,
                // and the same holds for the heart and cart icons.
                Icon(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = null
                )
            }
            IconButton(onClick = onMyProductsClick) {
                Icon(
                    painter = painterResource(R.drawable.ic_heart),
                    contentDescription = null
                )
            }
            BadgeIconButton(basketState, onBasketClick)
        },
        backgroundColor = AppColors.background,
        contentColor = AppColors.toolbarTitle,
        elevation = Dimensions.Elevation.TOOLBAR
    )
}

@SuppressLint("ConflictingOnColor")
@Composable
fun BadgeIconButton(
    basketState: BasketState?,
    onBasketClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val horizontalPaddingBadge = 5.dp
    val verticalPaddingBadge = 1.dp

    // For example, NotReached with count 3 shows "3" on the primary colour, and Reached with count
    // 3 shows "3" on basketReached. A count of 0 hides the badge in either state. Null hides it
    // too, so its colour and empty text are never drawn.
    val (showBadge, badgeBackgroundColor, badgeText) = when (basketState) {
        is BasketState.NotReached -> Triple(
            first = basketState.count > 0,
            second = AppColors.primary,
            third = basketState.count.toString()
        )
        is BasketState.Reached -> Triple(
            first = basketState.count > 0,
            second = AppColors.basketReached,
            third = basketState.count.toString()
        )
        null -> Triple(
            first = false,
            second = AppColors.basketReached,
            third = ""
        )
    }

    ConstraintLayout(
        modifier = modifier
    ) {
        // buttonIcon is attached to the Icon inside the IconButton through an empty constraint
        // block, only so the badge can link to the icon's edges.
        val (button, buttonIcon, badge) = createRefs()
        // The badge sits between this line and the top of the cart icon
        val topGuideline = createGuidelineFromTop(0.1f)

        // Linking all four edges to the parent centres the button in the layout.
        IconButton(
            onClick = onBasketClick,
            modifier = Modifier.constrainAs(button) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            }
        ) {
            // An unspecified tint keeps the drawable's own colours rather than the toolbar's
            // contentColor.
            Icon(
                painter = painterResource(R.drawable.ic_cart),
                contentDescription = null,
                modifier = Modifier.constrainAs(buttonIcon) {},
                tint = androidx.compose.ui.graphics.Color.Unspecified
            )
        }

        // When false the badge is not composed at all, so it takes no space in the layout.
        if (showBadge) {
            Text(
                text = badgeText,
                modifier = Modifier
                    .background(badgeBackgroundColor, shape = RoundedCornerShape(50))
                    .padding(horizontal = horizontalPaddingBadge, vertical = verticalPaddingBadge)
                    .constrainAs(badge) {
                        // These links centre the badge between the icon's end and the parent's
                        // end, and between the guideline and the icon's top, so it sits over the
                        // cart's upper right.
                        start.linkTo(buttonIcon.end)
                        end.linkTo(parent.end)
                        bottom.linkTo(buttonIcon.top)
                        top.linkTo(topGuideline)
                    },
                color = AppColors.textWhite,
                fontSize = 9.sp
            )
        }
    }
}

/**
 * The provider supplies non-null states, so the null branch of BadgeIconButton is never previewed.
 */
@Preview
@Composable
private fun ShopToolbarPreview(
    @PreviewParameter(BasketCounterStateParameterProvider::class)
    basketCounterState: BasketState
) {
    ShopToolbar(
        title = stringResource(R.string.coupons_status_tile_title),
        basketState = basketCounterState,
        onNavigationBackClick = {},
        onSearchClick = {},
        onMyProductsClick = {},
        onBasketClick = {},
    )
}
