/*
 * Draws a full-width, tappable row with a bold title and a tinted arrow at the end. The title text
 * depends on how many vouchers there are. A tap anywhere on the row calls the caller's callback. A
 * private preview draws the row inside MscoTheme for counts 0, 1 and 3, so the empty and filled
 * titles can both be checked.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

@Composable
fun VoucherHeaderListItem(
    voucherCount: Int,
    modifier: Modifier = Modifier,
    onHeaderClicked: () -> Unit,
) {
    // A count of exactly zero uses the empty-header string. Any other count, negatives included,
    // is passed as the format argument of the filled-header string, so a count of 3 gives that
    // string formatted with 3.
    val title = if (voucherCount == 0) {
        stringResource(R.string.msco_cart_voucherlist_header_empty)
    } else {
        stringResource(R.string.msco_cart_voucherlist_header_filled, voucherCount)
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onHeaderClicked)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        Image(
            painter = painterResource(R.drawable.sc_ic_disclosure_arrow),
            contentDescription = null,
            colorFilter = ColorFilter.tint(
                MaterialTheme.colors.onSurface
            )
        )
    }
}

@Composable
@Preview
private fun VoucherHeaderListItemPreview(
    @PreviewParameter(VoucherHeaderListItemStatesProvider::class) voucherCount: Int
) {
    MscoTheme { VoucherHeaderListItem(voucherCount, onHeaderClicked = {}) }
}

private class VoucherHeaderListItemStatesProvider : PreviewParameterProvider<Int> {
    override val values: Sequence<Int> = sequenceOf(
        0, 1, 3
    )
}
