/*
 * Renders a Price as a single Text by formatting its eur value through the priceFormat string
 * resource.
 */
package ui.summary

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.address.text.Price
import resources.StringResources
import de.mineto.app.style.composable.theme.text.Body

/**
 * Callers such as SummaryTotalPrice override the default style to match their surrounding headline
 * text.
 */
@Composable
fun PriceText(
    price: Price,
    modifier: Modifier = Modifier,
    style: TextStyle = Body.B1.regular,
) = Text(
    stringResource(
        StringResources.priceFormat,
        price.eur,
    ),
    modifier = modifier,
    style = style
)
