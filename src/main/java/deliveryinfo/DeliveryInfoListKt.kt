/*
 * Builds a fixed column of two delivery-info entries, with their strings and images looked up from
 * the TextResources and PainterResources tables. DeliveryInfoList supplies the content and order,
 * and the private DeliveryInfoItem lays out one entry as a heading above a row of icon and
 * description.
 */
package deliveryinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions
import resources.PainterResources
import resources.TextResources

/**
 * The modifier always gets start, top and end spacing but no bottom spacing. The padding argument
 * applies only to the title text, and its default empty PaddingValues leaves the title flush.
 */
@Composable
private fun DeliveryInfoItem(
    description: String,
    painter: Painter,
    title: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(),
) {
    Column(
        modifier = modifier.padding(
            start = Dimensions.Spacing.SM_2,
            top = Dimensions.Spacing.SM_3,
            end = Dimensions.Spacing.SM_2,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(padding),
            style = Headline.H3.roboto,
        )

        // This padding is on all four sides, so the icon and description are indented from the
        // title and spaced from the next entry.
        Row(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.size(Dimensions.Size.MD_2),
            )

            // Sets a fixed gap between the icon and the description text.
            Spacer(modifier = Modifier.width(Dimensions.Spacing.SM_2))

            Text(
                text = description,
                style = Body.B1.regular,
            )
        }
    }
}

@Composable
internal fun DeliveryInfoList(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only this entry passes extra end padding, which keeps its title text short of the
        // column's end edge.
        DeliveryInfoItem(
            description = stringResource(TextResources.firstDescription),
            painter = painterResource(PainterResources.truck),
            title = stringResource(TextResources.firstTitle),
            padding = PaddingValues(end = Dimensions.Spacing.SM_5),
        )

        DeliveryInfoItem(
            description = stringResource(TextResources.secondDescription),
            painter = painterResource(PainterResources.cursor),
            title = stringResource(TextResources.secondTitle),
        )

        // Adds bottom space after the last entry, because each item pads only its start, top and
        // end.
        Spacer(
            modifier = Modifier.height(Dimensions.Spacing.SM_3),
        )
    }
}
