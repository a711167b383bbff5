/*
 * Renders the body of a dialog where the user picks one product from several that match a single
 * scan code and adds it to the cart. ProductChooserDialogContent keeps the chosen product as local
 * Compose state, starting with the first entry of the state's product list. Each product is drawn
 * by ProductChooserListItem, whose click replaces that choice. The bottom button passes the chosen
 * product and the state's scan code to the caller, and the close icon reports dismissal; the
 * caller decides what follows.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductChooserState
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.preview.Pixel6Preview
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.MscoColors
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun ProductChooserDialogContent(
    uiState: ProductChooserState,
    onDialogDismissed: () -> Unit,
    onAddToCartClicked: (product: ScannedProduct, scanCode: String) -> Unit,
) {
    // The product list must not be empty, since first() throws otherwise. remember has no key, so
    // the choice survives recomposition but is not reset when a new uiState with other products
    // arrives.
    var selectedProduct by remember { mutableStateOf(uiState.products.first()) }
    Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Title and close icon share one Box so the title stays centered across the full width
        // while the icon sits in the top end corner over it.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(R.string.sc_scan_choose_product_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            // Tapping the close icon only calls onDialogDismissed; hiding the dialog is left to
            // the caller.
            Image(
                imageVector = Icons.Rounded.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onDialogDismissed),
                colorFilter = ColorFilter.tint(colorResource(R.color.sc_medium_contrast_on_neutral))
            )
        }
        Text(
            modifier = Modifier.padding(top = 8.dp, bottom = 12.dp),
            text = stringResource(R.string.sc_scan_choose_product_subtitle),
            color = colorResource(R.color.sc_medium_contrast_on_neutral),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Divider()
        // weight with fill = false lets the list shrink to its content but never grow past the
        // space left over, so a long list scrolls and the button below stays on screen.
        LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
            items(uiState.products) {
                ProductChooserListItem(
                    product = it,
                    selected = it.productId == selectedProduct.productId,
                    onClick = { selectedProduct = it }
                )
                Divider()
            }
        }
        // Sends whichever product is selected at click time, which is the first product if the
        // user never tapped a row.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            onClick = { onAddToCartClicked(selectedProduct, uiState.scanCode) },
        ) {}
    }
}

@Composable
internal fun ProductChooserListItem(product: ScannedProduct, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Product thumbnail, overlaid with the age restriction badge where needed
        Box {
            // The placeholder shows while the image loads, and the fallback shows when the URL is
            // null, including when mainImage itself is null.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(product.mainImage?.thumbnailImageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = product.productName,
                modifier = Modifier.size(40.dp),
                placeholder = painterResource(R.drawable.ic_product_image_fallback),
                fallback = painterResource(R.drawable.ic_product_image_fallback),
                contentScale = ContentScale.Inside,
            )
            // Box stacks its children, so the 20 dp badge is drawn over the top start corner of
            // the 40 dp thumbnail.
            if (product.ageRestricted) {
                Image(
                    painter = painterResource(R.drawable.sc_ic_age_restriction),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
        }
        Column(modifier = Modifier
            .padding(horizontal = 12.dp)
            .weight(1f)) {
            Text(
                text = product.productName,
                fontWeight = FontWeight.Black
            )
            Row {
                // A missing unit description is shown as empty text so the price keeps its place
                // in the row.
                Text(text = product.unityDescription ?: "")
                // A null price yields empty text; otherwise the value is converted to Double
                // before PriceFormatter formats it.
                Text(
                    modifier = Modifier.padding(start = 8.dp),
                    text = product.price?.let { PriceFormatter.format(it.toDouble()) }.orEmpty(),
                    fontWeight = FontWeight.Black
                )
            }
        }
        // With the text column at weight 1 and the icon at weight 0.1, a selected row gives the
        // icon about 0.1 / 1.1, roughly 9 percent, of the width left after the thumbnail.
        // Unselected rows give all of that width to the text.
        if (selected) {
            Icon(
                Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier.weight(0.1f),
                tint = MscoColors.greenCheckIcon
            )
        }
    }
}

@Pixel6Preview
@Ps20Preview
@Composable
private fun ProductChooserDialogPreview() = MscoTheme {

}
