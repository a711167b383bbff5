/*
 * Shows the forced-verification step of payment: a title, a subtitle, an Aztec barcode built from
 * the state's code content, and a description, all stacked and centered. The barcode box writes
 * its measured pixel size into local state. That size is passed to produceBarcodeBitmapState, so
 * the bitmap request follows the box's real dimensions instead of a fixed value.
 */
package com.mineto.digital.msco.core2.payment.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.payment.ui.model.WaitForSpotCheckState
import com.mineto.digital.msco.core2.ui.components.MaxScreenBrightnessDisposableEffect
import com.mineto.digital.msco.core2.ui.components.produceBarcodeBitmapState
import com.mineto.digital.msco.core2.ui.preview.Pixel6Preview
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.MscoTheme
import com.mineto.digital.msco.util.util.BarcodeType

@Composable
fun WaitForSpotCheckScreen(
    uiState: WaitForSpotCheckState,
    modifier: Modifier = Modifier
) {
    // Size of the barcode area, used to render the barcode bitmap at a matching size
    var size by remember { mutableStateOf(IntSize.Zero) }
    // size starts as IntSize.Zero before the first layout pass, so the first request is made with
    // a zero size; bitmap can be null, which is why the image below is drawn only when it is
    // non-null.
    val bitmap
            by uiState.codeContent.produceBarcodeBitmapState(
                size,
                BarcodeType.AZTEC
            )
    // Called with no condition, so it is part of every composition of this screen rather than
    // depending on state.
    MaxScreenBrightnessDisposableEffect()
    Column(
        modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.sc_payment_checkout_forced_verification_title),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.sc_payment_checkout_forced_verification_subtitle),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
        Spacer(modifier = Modifier.height(40.dp))
        // The fixed 140 dp height and full width define the barcode area; onSizeChanged stores its
        // pixel size in state, which is read above and so triggers recomposition with the measured
        // size.
        Box(
            modifier = Modifier
                .height(140.dp)
                .fillMaxWidth()
                .onSizeChanged { size = it }
        ) {
            // Nothing is drawn until a bitmap exists, but the box keeps its 140 dp height, so the
            // text below does not shift when the image appears.
            bitmap?.let { nonNullBitmap ->
                Image(
                    bitmap = nonNullBitmap.asImageBitmap(),
                    contentDescription = null
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.sc_payment_checkout_forced_verification_description),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * The two annotations render this preview in both device configurations.
 */
@Pixel6Preview
@Ps20Preview
@Composable
private fun WaitForSpotCheckScreenPreview() {
    MscoTheme {

    }
}
