/*
 * Supplies a skeleton row shown while a bonus balance loads, laid out like the error row with the
 * same full-width background and padding. A shimmering square stands where the icon would be, and
 * a shimmering text bar stands where the message would be. It has the same type as the error row
 * lambda, so either can fill the same slot.
 */
package app.bonus.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.progress.shimmer
import de.mineto.app.style.composable.view.spacer.HorizontalSpacer

object LoadingBonusBalanceComposables {
    val loadingLambda: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.bonusBackground)
                .padding(
                    horizontal = Dimensions.Spacing.SM_2,
                    vertical = Dimensions.Spacing.SM_1_5
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The MD_2 square stands in for the icon. It is filled with the skeleton colour and
            // then passed through shimmer, in that modifier order.
            Spacer(
                modifier = Modifier.size(Dimensions.Size.MD_2)
                    .background(AppColors.skeletonDark)
                    .shimmer()
            )
            // The gap here is SM_2, wider than the SM_1 gap the error row uses between its icon
            // and text.
            HorizontalSpacer(Dimensions.Spacing.SM_2)
            // Placeholder text only sizes the skeleton; it is drawn transparent under the shimmer
            Text(text = "Test Test ", modifier = Modifier.background(AppColors.skeletonDark)
                .shimmer(), color = Color.Transparent, style = Headline.H5.roboto)
        }
    }
}
