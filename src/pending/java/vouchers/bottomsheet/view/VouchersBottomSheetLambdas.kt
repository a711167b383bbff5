/*
 * Holds prebuilt composable lambdas for the bottom sheet's loading, skeleton and empty states.
 * They are stored as object fields, so every caller receives the same instances.
 */
package vouchers.bottomsheet.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.vouchers.bottomsheet.strings.BottomSheetStrings

internal object VouchersBottomSheetLambdas {

    val sheetItemLambda: @Composable LazyItemScope.() -> Unit = { showLoading() }

    /**
     * Full-width placeholder text with SM padding on a light skeleton background, standing in for
     * real card content.
     */
    val cardSkeletonLambda: @Composable ColumnScope.() -> Unit = {
        Box(modifier = Modifier.background(AppColors.skeletonLight)) {
            Text(
                text = stringResource(BottomSheetStrings.placeholder),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimensions.Spacing.SM),
                style = Body.B1.regular,
            )
        }
    }

    // Card content that shows nothing
    val cardEmptyLambda: @Composable ColumnScope.() -> Unit = {}
}
