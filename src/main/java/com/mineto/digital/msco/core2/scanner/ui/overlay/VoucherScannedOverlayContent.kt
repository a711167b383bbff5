/*
 * Renders the body of the voucher-scanned overlay: a centered heading, then a row with the voucher
 * image, the voucher's name and optional subtitle, and a green check mark. All content comes from
 * the VoucherScannedState passed in, and the composable keeps no state of its own. Two previews
 * share one sample state: one uses the Pixel 6 preview, and the other renders with
 * LocalCustomerMdeUiEnabled set to true.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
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
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.scanner.ui.overlay.model.VoucherScannedState
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.core2.ui.model.TextString
import com.mineto.digital.msco.core2.ui.preview.Pixel6Preview
import com.mineto.digital.msco.core2.ui.preview.Ps20Preview
import com.mineto.digital.msco.core2.ui.theme.LocalCustomerMdeUiEnabled
import com.mineto.digital.msco.core2.ui.theme.MscoColors
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
internal fun VoucherScannedOverlayContent(
    uiState: VoucherScannedState
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(id = R.string.scan_overlay_voucher_added),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The request is rebuilt on every recomposition. When image is null the request data
            // is null, so Coil shows the fallback voucher icon instead of loading anything. The
            // same icon is used as the placeholder while a real image loads.
            val painter = ImageRequest.Builder(LocalContext.current)
                .data(uiState.image?.value)
                .crossfade(true)
                .build()

            AsyncImage(
                model = painter,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                placeholder = painterResource(id = R.drawable.ic_voucher),
                fallback = painterResource(id = R.drawable.ic_voucher),
                contentScale = ContentScale.Inside
            )

            // The weights 0.9 and 0.1 split only the width left after the fixed 40dp image. For
            // example, with 300dp left, the text column gets 270dp and the check icon gets 30dp.
            Column(
                modifier = Modifier
                    .weight(0.9f)
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The name is resolved by its type: a TextString is shown as is, and a TextRes is
                // looked up with stringResource. The when has no else branch, so it compiles only
                // while these two types cover every possible name.
                Text(
                    text = when (val text = uiState.name) {
                        is TextString -> text.value
                        is TextRes -> stringResource(text.value)
                    },
                    style = MaterialTheme.typography.titleSmall
                )
                // The 4dp spacer is added even when subtitle is null, which leaves a small gap
                // below the name.
                Spacer(modifier = Modifier.height(4.dp))
                uiState.subtitle?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f),
                tint = MscoColors.greenCheckIcon
            )
        }

    }

}

/**
 * This sample state is shared by both previews. Its image is null, so the previews show the
 * voucher fallback icon.
 */
internal val previewUiState: VoucherScannedState = VoucherScannedState(
    name = TextString(value = "Payback Karte"),
    subtitle = "Insert Subtitle here",
    image = null,
)

@Pixel6Preview
@Composable
private fun VoucherScannedOverlayPixel6Preview() {
    MscoTheme {
        VoucherScannedOverlayContent(
            uiState = previewUiState
        )
    }
}

@Ps20Preview
@Composable
private fun VoucherScannedOverlayPs20Preview() {
    // This preview differs from the Pixel 6 one only by providing LocalCustomerMdeUiEnabled as
    // true, so any code reading that local inside the theme or the content sees it enabled.
    CompositionLocalProvider(LocalCustomerMdeUiEnabled provides true) {
        MscoTheme {
            VoucherScannedOverlayContent(
                uiState = previewUiState
            )
        }
    }
}
