/*
 * Lays out one example item: the Content tile on the left, then a column with a price title, a
 * price value and a fixed hint line. Every text is a string resource id resolved at composition,
 * so the price is static resource text, not a computed number.
 */
package productdetails.obnerix.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import obnerix.R

import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Label
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

@Composable
fun ExampleItemView(
    @StringRes itemTitle: Int,
    exampleImageResId: Int,
    @StringRes itemPriceTitle: Int,
    @StringRes itemPriceValue: Int,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended, not replaced, so any padding or size it carries still
    // applies.
    Row(
        modifier = modifier.wrapContentWidth()
    ) {
        // The title becomes the badge text and the image is the icon, so exampleImageResId must be
        // a drawable resource id.
        Content(itemTitle, exampleImageResId)
        HorizontalSpacer(Dimensions.Spacing.SM_2)
        // Vertical padding of SM_1_5 moves the text column down from the tile's top edge.
        Column(
            modifier = Modifier.padding(vertical = Dimensions.Spacing.SM_1_5)
        ) {
            Text(text = stringResource(id = itemPriceTitle), style = Headline.H5.roboto)
            Text(text = stringResource(id = itemPriceValue), style = Body.B1.regular)
            VerticalSpacer(Dimensions.Spacing.SM_1_5)
            // The hint is the same fixed resource for every item and does not depend on any
            // parameter.
            Text(text = stringResource(id = R.string.example_item_hint), style = Label.regular, color = AppColors.textFieldUnfocused)
        }
    }
}
