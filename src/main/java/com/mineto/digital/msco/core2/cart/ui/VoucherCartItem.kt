/*
 * Renders one voucher row in the cart: a thumbnail, then the title with an optional masked
 * identifier beneath it, then a remove button. The row holds no state of its own. Removal is
 * delegated by passing the voucher's id to onVoucherDeleteClicked, so the caller decides what
 * happens to the cart.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.cart.ui.model.VoucherCartItemState
import com.mineto.digital.msco.core2.ui.components.RemoveIconButton
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun VoucherCartItem(
    voucher: VoucherCartItemState,
    onVoucherDeleteClicked: (String) -> Unit,
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The thumbnail is loaded asynchronously through Coil with a crossfade, and the voucher
        // icon stands in while it loads and if loading fails. The 48dp box minus 6dp of padding on
        // each side leaves 36dp, and the image is fitted into that space without cropping.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(voucher.thumbnailImageUri)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .padding(6.dp),
            placeholder = painterResource(id = R.drawable.ic_voucher),
            error = painterResource(id = R.drawable.ic_voucher),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        // Weight 1f gives this column all the width left after the thumbnail and the button. That
        // keeps the remove button at the row's end and lets long titles wrap instead of pushing
        // the button out.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = voucher.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // The second line appears only when a redacted identifier exists; otherwise the column
            // holds just the title.
            voucher.redactedId?.let {
                Text(
                    text = it,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                )
            }
        }
        RemoveIconButton(onClick = { onVoucherDeleteClicked(voucher.id) })
    }
}

/**
 * The limit of 4 is above the three states the provider supplies, so every one of them gets a
 * preview.
 */
@Preview
@Composable
private fun VoucherCartItemPreview(
    @PreviewParameter(
        VoucherCartItemStateProvider::class,
        limit = 4
    ) voucher: VoucherCartItemState
) {
    MscoTheme {
        VoucherCartItem(
            voucher = voucher,
            onVoucherDeleteClicked = {}
        )
    }
}
