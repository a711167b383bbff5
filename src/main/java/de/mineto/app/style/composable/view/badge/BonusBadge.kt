/*
 * Draws a rounded pill in the bonus color that holds the bonus icon and the promo's text in white,
 * with sizes and text style taken from a BonusBadgeStyle. The icon's border comes from stacking
 * two copies of one drawable in a Box: a tinted copy scaled up by the border width underneath, and
 * the plain icon on top.
 */
package de.mineto.app.style.composable.view.badge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import shop.catalog.Promo
import testdata.mockDeposit

@Composable
fun BonusBadge(
    promo: Promo,
    style: BonusBadgeStyle,
    modifier: Modifier = Modifier,
) {
    // Unknown promos carry no text, so the composable returns before emitting anything and the
    // badge takes no space.
    val text = when(promo){
        is Promo.CentBased -> promo.displayText
        is Promo.Coupon -> promo.displayText
        is Promo.Unknown -> return
    }
    Row(
        modifier = modifier
            .background(AppColors.bonus, RoundedCornerShape(Dimensions.Radius.L))
            .padding(end = Dimensions.Spacing.SM_1),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The scale factor is (iconSize + borderWidth) / iconSize, so a 24dp icon with a 2dp
        // border gives 26/24, about 1.08. Scaling does not change layout size, so the Box stays at
        // iconSize and the tinted ring spills out by borderWidth / 2 on each side.
        Box(contentAlignment = Alignment.Center) {
            // Enlarged copy tinted in the border color, drawn behind the icon to form its border
            Icon(
                modifier = Modifier
                    .size(style.iconSize)
                    .scale(remember { (style.iconSize + style.borderWidth) / style.iconSize }),
                tint = style.borderColor
            )
            Icon(modifier = Modifier.size(style.iconSize))
        }

        Text(
            text = text,
            color = AppColors.textWhite,
            style = style.textStyle
        )

    }
}

/**
 * Tints the drawable only when a color is given. The null content description marks it as
 * decorative for accessibility services.
 */
@Composable
private fun Icon(
    modifier: Modifier = Modifier,
    tint: Color? = null
) = Image(
    painter = painterResource(R.drawable.ic_bonus_badge),
    modifier = modifier,
    colorFilter = tint?.let { ColorFilter.tint(tint) },
    contentDescription = null,
)

@Composable
private fun Preview(
    @PreviewParameter(BonusBadgeStylePreviewParameterProvider::class) style: BonusBadgeStyle,
) = BonusBadge(promo = Promo.CentBased.mockDeposit(), style = style)
