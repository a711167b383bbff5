/*
 * Shows a message that a cart product cannot be deleted, with one confirm button.
 * ProductNotDeletableDialog picks its host from LocalCustomerMdeUiEnabled: when true, the content
 * sits in a full-screen dimmed Box inside the current layout; otherwise it sits in a platform
 * Dialog window. Both hosts render the same private content composable. No visibility state is
 * kept here, so the caller shows the dialog by composing it and hides it by reacting to
 * onConfirmClicked.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.components.PrimaryButton
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.LocalCustomerMdeUiEnabled
import com.mineto.digital.msco.core2.ui.theme.MscoColors
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun ProductNotDeletableDialog(onConfirmClicked: () -> Unit) {
    // In this branch the overlay has no dismiss handling of its own, so the confirm button is the
    // only path that calls onConfirmClicked.
    if (LocalCustomerMdeUiEnabled.current) {
        // Full-screen dimmed overlay that swallows pointer input behind the dialog
        Box(
            modifier = Modifier
                .background(MscoColors.dialogDimBackground)
                .fillMaxSize()
                .pointerInput(Unit) {},
            contentAlignment = Alignment.Center
        ) { ProductNotDeletableDialogContent(onConfirmClicked) }
    } else {
        // Back press calls onConfirmClicked, just like the button, while taps outside do nothing,
        // so every way of closing the window runs the confirm callback.
        Dialog(
            onDismissRequest = onConfirmClicked,
            properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false)
        ) { ProductNotDeletableDialogContent(onConfirmClicked) }
    }
}

@Composable
private fun ProductNotDeletableDialogContent(onConfirmClicked: () -> Unit) {
    // The trailing 16 dp padding keeps the card off the edges of the overlay or window.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize()
            .padding(16.dp),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the icon as decorative for accessibility, so the
            // message text alone carries the meaning.
            Image(
                painter = painterResource(id = R.drawable.msco_ic_alert),
                contentDescription = null,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            Text(
                text = stringResource(R.string.msco_product_not_deletable_dialog_message),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge
            )

            Spacer(Modifier.height(16.dp))

            // The button reuses the caller's callback unchanged and fills the card's inner width.
            PrimaryButton(
                content = { Text(text = stringResource(R.string.msco_product_not_deletable_dialog_confirm)) },
                onClick = onConfirmClicked,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

// region Previews

@Preview
@Composable
private fun RemoveProductDialogPreview() = MscoTheme { ProductNotDeletableDialog(onConfirmClicked = { }) }

@Ps20Preview
@Composable
private fun RemoveProductDialogPs20Preview() {
    // Providing true forces the overlay branch, so this preview shows the in-layout variant, while
    // the preview above uses the local's default value.
    CompositionLocalProvider(LocalCustomerMdeUiEnabled provides true) {
        MscoTheme {
            ProductNotDeletableDialog(onConfirmClicked = { })
        }
    }
}

// endregion
