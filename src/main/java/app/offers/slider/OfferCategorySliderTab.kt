package app.offers.slider

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import resources.OfferDetailStrings

/**
 * A composable that represents a tab in the offer category slider.
 *
 * @param offerCount The number of offers associated with the tab.
 * @param text The text to be displayed on the tab.
 * @param iconId The ID of the icon to be displayed on the tab.
 * @param selected Whether the tab is currently selected.
 * @param onTabSelected The callback to be invoked when the tab is clicked.
 * @param modifier The [Modifier] to be applied to the tab.
 */
@Composable
fun OfferCategorySliderTab(
    offerCount: Int,
    text: String,
    iconId: Int,
    selected: Boolean,
    onTabSelected: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The corner size is 50 percent of the shorter side, which gives a pill shape: a 40dp-tall tab
    // gets 20dp corners.
    val shape = RoundedCornerShape(50)
    // Clipping before clickable keeps the ripple inside the pill. A selected tab is not clickable,
    // so tapping the current category never calls onTabSelected again.
    Surface(
        modifier = modifier
            .clip(shape)
            .clickable(
                enabled = !selected,
                onClick = onTabSelected
            ),
        shape = shape,
        color = if (selected) AppColors.tabActiveBackground else AppColors.surface,
        border = if (!selected) BorderStroke(1.dp, AppColors.borderSecondary) else null,
    ) {
        // The icon and both texts share this colour, so they switch together with selection.
        val textColor = if (selected) AppColors.tabActiveText else AppColors.tabInactiveText
        Row(
            modifier = Modifier
                .padding(
                    horizontal = Dimensions.Spacing.SM_2,
                    vertical = Dimensions.Spacing.SM_1,
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With a null contentDescription, screen readers skip the icon and read only the
            // texts.
            Icon(
                painter = painterResource(id = iconId),
                contentDescription = null,
                tint = textColor,
            )
            Spacer(modifier = Modifier.width(Dimensions.Spacing.SM_0_5))
            Text(
                text = text,
                color = textColor,
                style = Headline.H6.roboto
            )
            Spacer(modifier = Modifier.width(Dimensions.Spacing.SM_0_5))
            // String.format uses the default locale to insert offerCount into the resource
            // pattern.
            Text(
                text = stringResource(OfferDetailStrings.offerCountFormat).format(offerCount),
                color = if (selected) AppColors.tabActiveText else AppColors.tabInactiveText,
                style = Headline.H6.roboto
            )
        }
    }
}
