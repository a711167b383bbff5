/*
 * Renders a row of tappable category tiles from a ContentState. Content and Refreshing draw the
 * real tiles, Refreshing using its old content; Loading draws a shimmering skeleton, and the two
 * error states draw nothing. All tiles share one remembered flag. When any tile's text lays out on
 * more than one line it sets the flag, and every tile then recomposes with its short string. The
 * third tile appears only for markets that are neither pickup nor MLS.
 */
package app.discovery.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.content.ContentState
import app.discovery.R
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.shop4.SyreRenActions.NonProductCategoriesActions
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer

/**
 * Row of tiles for non-product categories. Shows a skeleton while loading
 * and renders nothing for the error states.
 */
@Composable
fun NonProductCategoriesRow(
    state: ContentState,
    actions: NonProductCategoriesActions,
    modifier: Modifier = Modifier
) {
    // While a refresh runs, the previous content stays on screen instead of being replaced by the
    // skeleton.
    when (state) {
        is ContentState.Content ->
            NonProductCategoriesRowContent(
                state,
                actions,
                modifier
            )
        is ContentState.Refreshing ->
            NonProductCategoriesRowContent(
                state.oldContent,
                actions,
                modifier
            )
        ContentState.Loading ->
            NonProductCategoriesRowSkeleton(modifier)
        ContentState.NetworkError,
        ContentState.LoadingError -> {
            // No section at all.
        }
    }
}

@Composable
private fun NonProductCategoriesRowContent(
    content: ContentState.Content,
    actions: NonProductCategoriesActions,
    modifier: Modifier = Modifier
) {
    val combinedSyreRen = content.combinedSyreRen
    // Worked cases: a serviceType of PICKUP gives false whatever the market type. A non-pickup
    // service in an MLS market also gives false. Only a non-pickup, non-MLS market gives true,
    // which adds a third tile, so each weighted tile gets a third of the width instead of half.
    val showAlternativeProviders = content.marketDetails.serviceType != DeliveryMode.PICKUP &&
        content.marketDetails.marketType != FulfillmentType.MLS
    // Shared by all tiles: once any tile's text wraps onto more than one
    // line, every tile switches to its short text.
    var isTextOverflowing by remember { mutableStateOf(false) }

    // IntrinsicSize.Min makes the row as tall as its tallest tile, and each tile's fillMaxHeight
    // then stretches it to that height, so tiles stay equal even when their text heights differ.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
    ) {
        // The flag is only ever set to true, so once it flips the tiles keep their short texts
        // while this composable stays in composition. Writing true again does not recompose,
        // because the value is unchanged.
        NonProductCategoryTile(
            modifier = Modifier.weight(1f),
            iconRes = R.drawable.ic_non_product_category_bonus,
            subtitleRes = if (isTextOverflowing) {
                R.string.non_product_category_bonus_short
            } else {
                R.string.non_product_category_bonus
            },
            backgroundColor = AppColors.bonusBackground,
            onClick = actions.onBonusClick,
            onTextLayout = { isTextOverflowing = true }
        )

        NonProductCategoryTile(
            modifier = Modifier.weight(1f),
            iconRes = R.drawable.ic_non_product_category_second,
            subtitleRes = if (isTextOverflowing) {
                R.string.non_product_category_second_short
            } else {
                R.string.non_product_category_second
            },
            border = BorderStroke(
                Dimensions.Border.S,
                AppColors.borderTertiary
            ),
            onClick = actions.onYourProductsClick,
            onTextLayout = { isTextOverflowing = true }
        )

        // Not shown for pickup or MLS markets.
        if (showAlternativeProviders) {
            // The third tile sets the surface colour explicitly, which is the same as the tile's
            // default background.
            NonProductCategoryTile(
                modifier = Modifier.weight(1f),
                iconRes = R.drawable.ic_non_product_category_third,
                subtitleRes = if (isTextOverflowing) {
                    R.string.non_product_category_third_short
                } else {
                    R.string.non_product_category_third
                },
                backgroundColor = AppColors.surface,
                border = BorderStroke(
                    Dimensions.Border.S,
                    AppColors.borderTertiary
                ),
                onClick = actions.onOnlineOffersClick,
                onTextLayout = { isTextOverflowing = true }
            )
        }
    }
}

/**
 * The whole tile is one clickable Surface. Its fillMaxHeight only evens out tile heights because
 * the parent row uses intrinsic height.
 */
@Composable
private fun NonProductCategoryTile(
    @DrawableRes iconRes: Int,
    @StringRes subtitleRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppColors.surface,
    border: BorderStroke? = null,
    onTextLayout: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxHeight(),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = backgroundColor,
        border = border
    ) {
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_1_5),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1)
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = stringResource(R.string.non_product_category_icon_description),
                modifier = Modifier.size(Dimensions.Size.MD_2)
            )
            // The subtitle has no maxLines, so a long string wraps rather than being cut off. That
            // wrapping is what the line count below detects.
            Text(
                text = stringResource(subtitleRes),
                // Reports when the text needs more than one line.
                onTextLayout = {
                    if (it.lineCount > 1) {
                        // This runs on every layout pass that has more than one line, not only the
                        // first. Callers must tolerate repeated calls.
                        onTextLayout()
                    }
                },
                style = Headline.H6.roboto
            )
        }
    }
}

@Composable
private fun NonProductCategoriesRowSkeleton(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2)
    ) {
        // Always three fixed-height placeholders, even though the loaded row may show only two
        // tiles. The skeleton uses a fixed height rather than intrinsic sizing because it has no
        // text to measure.
        repeat(3) {
            Box(
                modifier = Modifier.weight(1f)
                    .height(Dimensions.Size.LG_4)
                    .clip(RoundedCornerShape(Dimensions.Radius.L))
                    .background(AppColors.skeletonDark)
                    .shimmer()
            )
        }
    }
}
