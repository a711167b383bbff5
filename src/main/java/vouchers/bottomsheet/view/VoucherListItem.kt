/*
 * Renders one voucher as a list row with an icon chosen by coupon type, primary and secondary
 * texts, and an optional delete icon. Tapping the delete icon sets a remembered per-row flag that
 * opens the removal dialog. Dismissing the dialog clears the flag, and confirming hands this
 * voucher to the caller's delete callback. Vouchers with validation issues get an alert icon, a
 * different text color and one extra line per issue below the row.
 */
package vouchers.bottomsheet.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.coupons3.CouponType
import app.coupons3.Voucher
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.listitem.ListItemImageView
import de.mineto.app.vouchers.bottomsheet.text.VoucherTexts
import androidx.compose.ui.graphics.Color

@Composable
internal fun VoucherListItem(
    voucher: Voucher,
    onDeleteVoucherClicked: (voucher: Voucher) -> Unit,
) {
    // A null list and an empty list both count as having no issues.
    val hasValidationIssues = voucher.validationIssues?.isNotEmpty() == true
    // Remembered for as long as this row stays in composition, so the open state survives
    // recomposition but starts false again when the row is recreated.
    val dialogOpen = remember { mutableStateOf(false) }

    val context = LocalContext.current
    val primary = VoucherTexts.primaryText(voucher, context)
    val secondary = VoucherTexts.secondaryText(voucher, context)
    val iconRes = voucherIconRes(type = voucher.type, isAlert = hasValidationIssues)
    val deleteRes = deleteIconRes(type = voucher.type)

    Column(modifier = Modifier.fillMaxWidth()) {
        // Passed as textColor below; Color.Unspecified leaves the view's default color in place.
        val backgroundColor = if (hasValidationIssues) AppColors.secondary else Color.Unspecified
        ListItemImageView(
            imageId = iconRes,
            drawableRightId = deleteRes,
            title = primary,
            titleMaxLines = 2,
            subtitle = secondary,
            subtitleMaxLines = 4,
            textColor = backgroundColor,
            onRightDrawableClick = {
                dialogOpen.setDialogOpen(true)
            },
        )

        voucher.validationIssues?.let {
            // Skips a non-null but empty list, so no lines are rendered for it.
            if (hasValidationIssues) {
                it.forEach { line -> ValidationIssueText(line, Modifier.padding(bottom = Dimensions.Spacing.SM_1)) }
            }
        }
    }
    // Confirming only invokes the delete callback and leaves dialogOpen as it is, so the dialog
    // stays up until this row leaves composition or is dismissed.
    RemoveVoucherAlertDialog(
        isOpen = dialogOpen.isDialogOpen(),
        onDismissAction = { dialogOpen.setDialogOpen(false) },
        onConfirmAction = { onDeleteVoucherClicked.invoke(voucher) },
    )
}

private fun MutableState<Boolean>.isDialogOpen(): Boolean = this.value

private fun MutableState<Boolean>.setDialogOpen(isOpen: Boolean) {
    this.value = isOpen
}

/**
 * Returns null for the types not listed here, which are UNKNOWN and MARABATT, and that leaves the
 * row without a delete icon or a way to open the dialog.
 */
@DrawableRes
private fun deleteIconRes(type: CouponType): Int? = when (type) {
    CouponType.REWE,
    CouponType.REWE_KOS,
    CouponType.REWE_POI,
    CouponType.REWE_PICKUP,
    CouponType.CAMPAIGN,
    CouponType.NEWCUSTOMER_KOS,
    CouponType.NEWCUSTOMER_PICKUP,
    CouponType.REWE_APP_COUPON,
    CouponType.REWE_ALL,
    -> R.drawable.ic_delete

    else -> null
}

@DrawableRes
private fun voucherIconRes(type: CouponType, isAlert: Boolean): Int = when (type) {
    CouponType.REWE,
    CouponType.REWE_KOS,
    CouponType.REWE_POI,
    CouponType.REWE_PICKUP,
    CouponType.CAMPAIGN,
    CouponType.NEWCUSTOMER_KOS,
    CouponType.NEWCUSTOMER_PICKUP,
    CouponType.REWE_APP_COUPON,
    CouponType.UNKNOWN,
    CouponType.REWE_ALL,
    -> {
        if (isAlert) {
            R.drawable.ic_present_with_alert
        } else {
            R.drawable.ic_present
        }
    }

    CouponType.MARABATT -> R.drawable.ic_voucher_colored
}
