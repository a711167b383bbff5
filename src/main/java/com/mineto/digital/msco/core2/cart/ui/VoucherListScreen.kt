/*
 * Lays out one full-screen column from top to bottom: the top bar, a divider, an optional empty
 * hint, the scrollable voucher list and the scanner button. Each VoucherListItem is copied field
 * by field (id, title, subtitle, image URL) into a VoucherCartItemState. The same remove callback
 * is handed to every row unchanged. Nothing here keeps state, so the list shown always matches
 * voucherList as given.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.cart.ui.model.VoucherCartItemState
import com.mineto.digital.msco.core2.cart.ui.model.VoucherListItem
import com.mineto.digital.msco.core2.ui.components.PrimaryButton

/**
 * The vouchers of the cart, each removable, or a hint when there are none; the button below goes
 * back to the scanner to scan a voucher.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoucherListScreen(
    voucherList: List<VoucherListItem>,
    onVoucherRemoveClicked: (String) -> Unit,
    onOpenScannerClicked: () -> Unit,
    onNavigateUpClicked: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = if (voucherList.isEmpty()) {
                        // With no vouchers the header takes no argument.
                        stringResource(R.string.msco_cart_voucherlist_header_empty)
                    } else {
                        // Otherwise the header is formatted with the count, so three vouchers put
                        // 3 into the header string.
                        stringResource(R.string.msco_cart_voucherlist_header_filled, voucherList.size)
                    }
                )
            },
            navigationIcon = {
                IconButton(onClick = onNavigateUpClicked) {
                    Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            },
        )
        HorizontalDivider()
        // The hint only adds to the layout. The LazyColumn below is still composed, just with no
        // items.
        if (voucherList.isEmpty()) {
            Text(
                text = stringResource(R.string.msco_cart_voucherlist_empty_hint),
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            )
        }
        // weight(1f, fill = false) lets the list use at most the height left after the bar, hint
        // and button. It shrinks to its content when shorter, so the button sits just under the
        // last voucher and is never pushed off screen; a long list scrolls within that space.
        LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f, fill = false)) {
            // No key is given, so rows are identified by position in the list.
            items(voucherList) { voucher ->
                VoucherCartItem(
                    VoucherCartItemState(voucher.id, voucher.title, voucher.subTitle, voucher.imageUrl),
                    onVoucherRemoveClicked,
                )
                // A divider follows every row, the last one included.
                HorizontalDivider()
            }
        }
        PrimaryButton(
            onClick = onOpenScannerClicked,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(text = stringResource(R.string.sc_cart_scan))
        }
    }
}
