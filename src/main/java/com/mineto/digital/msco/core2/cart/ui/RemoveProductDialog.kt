/*
 * Shows a confirmation card with a keep button and a remove button. LocalCustomerMdeUiEnabled
 * decides how it is hosted: either inline, as a dimmed overlay that blocks touches, or inside a
 * platform Dialog window. Both hosts render the same private content. The keep callback takes no
 * argument, while the remove callback receives the productId passed in. Two previews exercise the
 * hosting choices.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.components.SecondaryButton
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.LocalCustomerMdeUiEnabled
import com.mineto.digital.msco.core2.ui.theme.MscoColors
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun RemoveProductDialog(
    productId: String,
    onKeepClicked: () -> Unit,
    onRemoveProductClicked: (String) -> Unit,
) {
    // When this local is true, nothing opens a separate window; the overlay only fills the space
    // its parent gives it, so the caller must place it above the screen content.
    if (LocalCustomerMdeUiEnabled.current) {
        // The empty pointerInput handler consumes touches on the dim layer so they never reach the
        // content beneath, and tapping outside the card does nothing in this branch.
        Box(
            Modifier
                .background(color = MscoColors.dialogDimBackground)
                .fillMaxSize()
                .pointerInput(Unit) {}, //consume all touchEvents over the surface of the dialog
            contentAlignment = Alignment.Center,
        ) {
            RemoveProductDialogContent(productId, onKeepClicked, onRemoveProductClicked)
        }
    } else {
        // onDismissRequest is wired to onKeepClicked, so a back press counts as keeping the
        // product; with dismissOnClickOutside false, taps outside the card are ignored.
        Dialog(
            onDismissRequest = onKeepClicked,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
            ),
        ) {
            RemoveProductDialogContent(productId, onKeepClicked, onRemoveProductClicked)
        }
    }
}

/**
 * Shared body for both hosts: the card spans the available width minus 16dp on each side and is
 * only as tall as its content.
 */
@Composable
private fun RemoveProductDialogContent(
    productId: String,
    onKeepClicked: () -> Unit,
    onRemoveProductClicked: (String) -> Unit,
) = Card(
    modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(16.dp),
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Centering applies to the lines inside the text's own bounds; the Column's Start
        // alignment still positions the text block itself.
        Text(
            text = stringResource(R.string.sc_cart_remove_product_message),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(
                space = 16.dp,
                alignment = Alignment.Start,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SecondaryButton(onKeepClicked) {
                Text(stringResource(R.string.sc_cart_keep))
            }
            // Keyed on both the callback and productId, the lambda keeps the same identity across
            // recompositions, yet is rebuilt whenever either key changes, so it always removes the
            // current product.
            val onRemoveClick: () -> Unit = remember(onRemoveProductClicked, productId) {
                { onRemoveProductClicked(productId) }
            }
            PrimaryButton(onClick = onRemoveClick) {
                Text(stringResource(R.string.sc_cart_remove))
            }
        }
    }
}

/**
 * This preview does not provide LocalCustomerMdeUiEnabled, so the host it shows depends on that
 * local's default value.
 */
@Composable
private fun RemoveProductDialogPreview() = MscoTheme {
    RemoveProductDialog(productId = "1234", onKeepClicked = {}, onRemoveProductClicked = {})
}

/**
 * Providing true forces the inline overlay branch in this preview.
 */
@Ps20Preview
@Composable
private fun RemoveProductDialogPs20Preview() = CompositionLocalProvider(
    LocalCustomerMdeUiEnabled provides true,
) {
    MscoTheme { RemoveProductDialog(productId = "1234", onKeepClicked = {}, onRemoveProductClicked = {}) }
}
