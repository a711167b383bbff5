/*
 * Chooses which voucher cell to show from a VoucherState. A defined state shows the count and
 * validation warning through VoucherActionCell, an undefined state shows a plain image-and-title
 * cell, and a gone state draws nothing. Both visible variants forward the same click callback and
 * end with a divider.
 */
package voucher

import resources.CheckoutIcons
import resources.StringIds
import app.checkout.model.CheckoutState.VoucherState
import checkout.compose.ImageTitleSubtitleActionCell
import de.mineto.app.style.composable.view.divider.HorizontalDivider
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
fun VoucherSection(
    data: VoucherState,
    onVoucherClick: () -> Unit
) {
    when (data) {
        is VoucherState.DefinedVoucherState -> {
            // numberOfVouchers becomes the subtitle count, and hasInvalidVouchers turns on the
            // warning icon.
            DefinedVoucher(data.numberOfVouchers, data.hasInvalidVouchers, onVoucherClick)
        }

        VoucherState.UndefinedVoucherState -> {
            UndefinedVoucher(onVoucherClick)
        }

        // Nothing is shown for a gone voucher section
        VoucherState.GoneVoucherState -> {
        }
    }
}

@Composable
private fun DefinedVoucher(
    activeVoucherCount: Int,
    hasValidationIssues: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        // The count is passed as the format argument of the voucherSubtitle string.
        VoucherActionCell(
            subtitle = stringResource(StringIds.voucherSubtitle, activeVoucherCount),
            hasValidationIssues = hasValidationIssues,
            onClick = onClick
        )
        // The divider belongs to each visible variant, so a gone section leaves no stray divider
        // behind.
        HorizontalDivider()
    }
}

@Composable
private fun UndefinedVoucher(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        // The undefined variant passes only an image and a title, with no count or warning.
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.voucher,
            title = stringResource(StringIds.voucherTitle),
            action = onClick
        )
        HorizontalDivider()
    }
}
