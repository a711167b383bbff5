/*
 * Draws a skeleton of the FAQ section while its data loads. The object is called like a function
 * through its invoke operator, which forwards to the private Content composable, so callers write
 * LoadingPlaceholderContent() inside a composable scope.
 */
package faq

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import de.mineto.app.style.composable.loading.TextLoading
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions.Radius
import de.mineto.app.style.composable.values.Dimensions.Size
import de.mineto.app.style.composable.values.Dimensions.Spacing
import de.mineto.app.style.composable.view.progress.shimmer

import androidx.compose.foundation.shape.RoundedCornerShape

import androidx.compose.material3.HorizontalDivider

/**
 * Loading placeholder for the FAQ section.
 */
object LoadingPlaceholderContent {

    /**
     * A title placeholder followed by five rows, each with a text placeholder and a
     * shimmering box, separated by dividers.
     */
    @Composable
    private fun Content() {
        // Spacing.SM_2 is used both as vertical padding around the column and as the gap between
        // every child, so the dividers also sit SM_2 away from the rows.
        Column(
            modifier = Modifier.padding(vertical = Spacing.SM_2),
            verticalArrangement = Arrangement.spacedBy(Spacing.SM_2),
            horizontalAlignment = Alignment.Start
        ) {
            // The width is set before the padding, so the horizontal padding is taken out of LG_6
            // rather than added to it; the bottom padding adds to the column's gap.
            TextLoading(
                Headline.H3.mato,
                Modifier
                    .width(Spacing.LG_6)
                    .padding(horizontal = Spacing.SM_2)
                    .padding(bottom = Spacing.SM_2)
            )
            // The number runs from 0 to 4, and the divider check below compares it against 4, so
            // changing the count of 5 means changing that literal too.
            repeat(5) { number ->
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With weight(1f), the text placeholder takes all row width left after the
                    // fixed-size box, which pushes the box to the row's end.
                    TextLoading(
                        Headline.H5.roboto,
                        Modifier
                            .weight(1f)
                            .padding(start = Spacing.SM_2)
                    )
                    // The padding comes before the size, so the SM_3 square is the shaded area and
                    // the padding lies outside it; the shimmer modifier is applied last.
                    Box(modifier = Modifier
                        .padding(horizontal = Spacing.SM_2)
                        .size(Size.SM_3)
                        .background(AppColors.skeletonDark, RoundedCornerShape(Radius.S))
                        .shimmer()) { }
                }
                // Divider between rows, not after the last one
                if (number != 4) {
                    HorizontalDivider()
                }
            }
        }
    }

    @Composable
    operator fun invoke() {
        // The qualified this makes the call resolve to this object's own Content.
        this@LoadingPlaceholderContent.Content()
    }
}
