package ge

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

/** The pinned gap above the transaction history's first month. */
@Composable
fun TransactionsHeaderSpacer(modifier: Modifier = Modifier) {
    VerticalSpacer(Dimensions.Spacing.SM_2, modifier.background(AppColors.deepBackground))
}

/** The gap between two days' blocks of transactions. */
@Composable
fun TransactionsItemSpacer(modifier: Modifier = Modifier) {
    VerticalSpacer(Dimensions.Spacing.SM_1, modifier.background(AppColors.deepBackground))
}
