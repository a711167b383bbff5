/*
 * Shows one voucher validation issue as a single Text line in the secondary color and the B1
 * regular style, indented horizontally by the SM_2 spacing.
 */
package vouchers.bottomsheet.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.coupons3.CouponValidationIssue
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * One validation issue of a voucher, as a line under its row.
 */
@Composable
internal fun ValidationIssueText(issue: CouponValidationIssue, modifier: Modifier = Modifier) {
    // The SM_2 padding is appended after the caller's modifier, so anything the caller sets, such
    // as size or alignment, acts outside that padding.
    Text(
        text = issue,
        modifier = modifier.padding(horizontal = Dimensions.Spacing.SM_2),
        color = AppColors.secondary,
        style = Body.B1.regular,
    )
}
