/*
 * Renders the confirmation card shown after a product is scanned: a heading, a row with the
 * product image, name and a green check mark, and, when the state is age-restricted, a divider
 * with an age-verification note. Everything shown comes from the one ProductScannedState passed
 * in, and the composable keeps no state of its own. Two previews render it once for each sample
 * state from ProductScannedStateProvider, one in the plain theme and one with
 * LocalCustomerMdeUiEnabled set to true around the theme.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.ProductScannedState
import com.mineto.digital.msco.core2.ui.preview.Pixel6Preview
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.LocalCustomerMdeUiEnabled
import com.mineto.digital.msco.core2.ui.theme.MscoColors
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun ProductScannedOverlayContent(uiState: ProductScannedState) {
    // Column with 16dp padding on every side that stacks the heading, the product row and the
    // optional age note, all centred horizontally.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.scan_overlay_product_added),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Box draws its children in order on one centred spot, so the age badge is painted on
            // top of the product image rather than beside it.
            Box(contentAlignment = Alignment.Center) {
                // Coil loads imageUrl asynchronously with a crossfade; the fallback drawable is
                // shown as the placeholder while loading and also as the fallback painter when the
                // data is null.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(uiState.imageUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    placeholder = painterResource(R.drawable.ic_product_image_fallback),
                    fallback = painterResource(R.drawable.ic_product_image_fallback),
                    contentScale = ContentScale.Fit
                )

                // The 20dp badge sits centred over the 40dp image, covering its middle quarter.
                if (uiState.ageRestricted) {
                    Image(
                        painter = painterResource(R.drawable.sc_ic_age_restriction),
                        contentDescription = null,
                        modifier = Modifier
                            .size(20.dp)
                    )
                }
            }

            // The weights 0.9 and 0.1 split the width left after the unweighted image box, e.g.
            // 300dp remaining gives 270dp to the name, which includes its 8dp side paddings, and
            // 30dp to the check icon; a blank or whitespace-only name is replaced by the
            // unknown-product string.
            Text(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .weight(0.9f),
                text = uiState.name.ifBlank { stringResource(R.string.sc_cart_unknown_product) },
                style = MaterialTheme.typography.titleSmall,
            )

            Icon(
                Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f),
                tint = MscoColors.greenCheckIcon
            )
        }

        // The same ageRestricted flag that adds the badge also appends the divider and the
        // verification note, so the two always appear together.
        if (uiState.ageRestricted) {
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            Text(
                text = stringResource(R.string.sc_tutorial_age_verification),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * One preview per value of ProductScannedStateProvider, using the theme's default settings.
 */
@Pixel6Preview
@Composable
private fun ProductScannedOverlayContentPixel6Preview(
    @PreviewParameter(ProductScannedStateProvider::class)
    uiState: ProductScannedState,
) {
    MscoTheme {
        ProductScannedOverlayContent(
            uiState = uiState
        )
    }
}

@Ps20Preview
@Composable
private fun ProductScannedOverlayContentPs20Preview(
    @PreviewParameter(ProductScannedStateProvider::class)
    uiState: ProductScannedState,
) {
    // The provider wraps MscoTheme so the theme and the content are both composed with
    // LocalCustomerMdeUiEnabled set to true.
    CompositionLocalProvider(LocalCustomerMdeUiEnabled provides true) {
        MscoTheme {
            ProductScannedOverlayContent(
                uiState = uiState
            )
        }
    }
}
