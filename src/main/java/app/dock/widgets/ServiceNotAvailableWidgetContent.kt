/*
 * Builds a Compose card telling the user that a service is not available. The public composable
 * takes only resource ids and passes the icon, title and message on to the private bordered card.
 * Below the card it adds a description and a one-line call-to-action row ending in a chevron.
 * Nothing is remembered between recompositions, and no click handling is attached here.
 */
package app.dock.widgets

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import resources.ServiceDrawables

/**
 * Decorative card whose size depends only on the caller's modifier and the resolved resources.
 */
@Composable
private fun ServiceNotAvailableView(
    @DrawableRes iconId: Int,
    @StringRes title: Int,
    @StringRes message: Int,
    modifier: Modifier = Modifier,
) {
    // The border is applied before the padding, so the padding sits inside the outline instead of
    // around it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = Dimensions.Border.S,
                color = AppColors.borderTertiary,
                shape = RoundedCornerShape(Dimensions.Radius.L),
            )
            .padding(Dimensions.Spacing.SM_1_5),
        verticalAlignment = Alignment.Top,
    ) {
        // Icon and texts take the remaining width next to the trailing icon
        Row(
            modifier = Modifier
                .padding(Dimensions.Spacing.SM_0_5)
                .weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // read only the two texts.
            Image(
                imageVector = ImageVector.vectorResource(iconId),
                contentDescription = null,
            )
            HorizontalSpacer(Dimensions.Spacing.SM_2)
            // fillMaxWidth here only fills what the weighted parent row is given, not the whole
            // card.
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(title),
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp,
                    style = Headline.H5.roboto,
                )
                Text(
                    text = stringResource(message),
                    fontSize = 14.sp,
                    style = Body.B1.regularPrimary,
                )
            }
        }
        // The sibling row is weighted, so this unweighted icon is measured first and keeps its own
        // size. Long titles therefore wrap rather than pushing it out.
        Icon(
            painter = painterResource(ServiceDrawables.trailingIcon),
            contentDescription = null,
            tint = AppColors.primary,
        )
    }
}

/**
 * Every text and image parameter is a resource id, resolved during composition.
 */
@Composable
fun ServiceNotAvailableWidgetContent(
    @DrawableRes iconId: Int,
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes description: Int,
    @StringRes ctaText: Int,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied only to this column. The inner card receives the default
    // Modifier and fills the width left between the start and end padding.
    Column(
        modifier = modifier.padding(
            start = Dimensions.Spacing.SM_2,
            end = Dimensions.Spacing.SM_2,
            bottom = Dimensions.Spacing.SM_1,
        ),
    ) {
        ServiceNotAvailableView(iconId, title, message)

        VerticalSpacer(Dimensions.Spacing.SM_2)
        Text(
            text = stringResource(description),
            modifier = Modifier.fillMaxWidth(),
            style = Body.B1.regular,
        )
        VerticalSpacer(Dimensions.Spacing.SM_1)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimensions.Spacing.SM_1),
        ) {
            // With weight(1f) and maxLines = 1, a long label is cut off at the row's end under
            // Text's default overflow, so the chevron always keeps its slot.
            Text(
                text = stringResource(ctaText),
                modifier = Modifier.weight(1f),
                maxLines = 1,
                style = Headline.H6.robotoPrimary,
            )

            // Height and width are both set to Dimensions.ICON, so the chevron stays a fixed
            // square whatever the drawable's own size.
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right_primary),
                contentDescription = null,
                modifier = Modifier
                    .height(Dimensions.ICON)
                    .width(Dimensions.ICON),
                tint = AppColors.primary,
            )
        }
    }
}
