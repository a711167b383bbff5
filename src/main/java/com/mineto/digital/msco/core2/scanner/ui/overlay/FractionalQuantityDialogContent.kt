/*
 * Shows a dialog body where the user types a quantity for a scanned product and adds it to the
 * cart. Each keystroke goes through AddToCartActionInputValidator, which sets the shown text, the
 * parsed quantity and any error message held in remembered state. An error message clears itself
 * two seconds after it appears. The add button stays disabled until a non-zero quantity has been
 * parsed, then passes the product, that quantity and the scan code to the caller. Two previews
 * render the content inside MscoTheme, one with LocalCustomerMdeUiEnabled set to true.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.search.no_barcode.special_input.AddToCartActionInputValidator
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core2.network.scanner.ScannedProduct
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.FractionalQuantityProductScanned
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.preview.Pixel6Preview
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.LocalCustomerMdeUiEnabled
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import androidx.compose.runtime.CompositionLocalProvider

@Composable
internal fun FractionalQuantityDialogContent(
    scanned: FractionalQuantityProductScanned,
    onCancelClicked: () -> Unit,
    onAddToCartClicked: (ScannedProduct, Int, String) -> Unit,
) {
    // Text shown in the field. It changes only inside onValueChange, so it is either the raw input
    // or the validator's replacement.
    var inputValue by remember { mutableStateOf("") }
    var errorMessage by remember { mutableStateOf("") }
    // Starts at 0, which keeps the add button disabled. It changes only when the validator returns
    // a value, so a later input with no value leaves the previous quantity in place.
    val productQuantity = remember { mutableIntStateOf(0) }
    val focusRequester = remember { FocusRequester() }
    // Recomputes only when errorMessage changes. It controls whether the auto-reset effect below
    // is in the composition.
    val isError by remember { derivedStateOf { errorMessage.isNotBlank() } }
    // The Unit key runs this once, on first composition. Effects run after composition, so the
    // requester is already attached to the text field when focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    val scannedProduct = scanned.product
    Column(
        modifier = Modifier.padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        //Header
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            //Title
            Text(
                text = scannedProduct.addToCartActionInfo?.fallbackTitle.orEmpty(),
                modifier = Modifier
                    .align(Alignment.Center),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            //Close icon
            Image(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .align(Alignment.TopEnd)
                    .clickable(onClick = onCancelClicked),
                colorFilter = ColorFilter.tint(colorResource(R.color.sc_medium_contrast_on_neutral)),
            )
        }

        Spacer(modifier = Modifier.height(8.dp))
        //Product details
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the placeholder while the thumbnail loads, and the fallback when the URL or
            // mainImage is null.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(scannedProduct.mainImage?.thumbnailImageUrl)
                    .crossfade(true).build(),
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                placeholder = painterResource(R.drawable.ic_product_image_fallback),
                fallback = painterResource(R.drawable.ic_product_image_fallback),
                contentScale = ContentScale.Inside,
            )
            Column(modifier = Modifier.padding(horizontal = 8.dp)) {
                // A blank product name is replaced by the localized unknown-product string.
                Text(
                    text = scannedProduct.productName.ifBlank {
                        stringResource(R.string.sc_cart_unknown_product)
                    },
                    style = MaterialTheme.typography.titleSmall,
                )

                Spacer(modifier = Modifier.height(4.dp))

                // A null price gives empty text. Otherwise the price is converted to Double before
                // formatting.
                Text(
                    text = scannedProduct.price?.let { PriceFormatter.format(it.toDouble()) }.orEmpty(),
                    fontStyle = FontStyle.Italic,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }

        // When addToCartActionInfo is null, the elvis return leaves the lambda before any state
        // changes, so typing has no effect. Otherwise the validator sees both the new and the
        // previous text. A non-null replacementText wins over the raw input. Each valid result
        // overwrites errorMessage, so a result with no message clears it.
        OutlinedTextField(
            value = inputValue,
            onValueChange = { newValue ->
                val validationResult = AddToCartActionInputValidator.validate(
                    charSequence = newValue,
                    previousInput = inputValue,
                    info = scannedProduct.addToCartActionInfo ?: return@OutlinedTextField
                )
                inputValue = validationResult.replacementText ?: newValue
                validationResult.value?.let { productQuantity.intValue = it.toInt() }
                errorMessage = validationResult.errorMessage.orEmpty()
            },
            textStyle = MaterialTheme.typography.bodyMedium,
            label = { Text(scannedProduct.unityDescription.orEmpty()) },
            modifier = Modifier.focusRequester(focusRequester),
            isError = errorMessage.isNotBlank(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            singleLine = true,
        )
        // Displays the current validator message, or an empty string when there is none.
        Text(
            text = errorMessage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(4.dp),
            color = Color.LightGray,
        )
        // Reset errorMessage after a delay
        if (isError) {
            // This effect enters the composition when isError turns true and leaves it when the
            // message is cleared. Because its key is Unit, a new message while one is already
            // shown does not restart the timer. For example, a first error at 0 s and a second at
            // 1.5 s both disappear at 2 s.
            LaunchedEffect(Unit) {
                delay(2.seconds)
                errorMessage = ""
            }
        }
        // The lambda reads productQuantity at click time, so the callback receives the latest
        // parsed value together with scanned.scanCode.
        PrimaryButton(
            onClick = {
                onAddToCartClicked(scannedProduct, productQuantity.intValue, scanned.scanCode)
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = productQuantity.intValue != 0,
            content = {
                Text(text = stringResource(R.string.sc_add_to_cart_button_label))
            }
        )
    }
}

/**
 * Renders the dialog content with no-op callbacks for the Pixel 6 preview configuration.
 */
@Pixel6Preview
@Composable
private fun FractionalQuantityDialogPixel6Preview(
    uiState: FractionalQuantityProductScanned,
) {
    // Wraps the content in the app theme so MaterialTheme typography and colors resolve as they do
    // at runtime.
    MscoTheme {
        FractionalQuantityDialogContent(
            scanned = uiState,
            onCancelClicked = { },
            onAddToCartClicked = { _, _, _ -> },
        )
    }
}

/**
 * Same content as the Pixel 6 preview, rendered for the Ps20 preview configuration.
 */
@Ps20Preview
@Composable
private fun FractionalQuantityDialogPs20Preview(
    uiState: FractionalQuantityProductScanned,
) {
    // The value is provided outside MscoTheme, so both the theme and the dialog content read
    // LocalCustomerMdeUiEnabled as true in this preview.
    CompositionLocalProvider(LocalCustomerMdeUiEnabled provides true) {
        MscoTheme {
            FractionalQuantityDialogContent(
                scanned = uiState,
                onCancelClicked = { },
                onAddToCartClicked = { _, _, _ -> },
            )
        }
    }
}
