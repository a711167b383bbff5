/*
 * Three placeholder text blocks draw an empty Text on the dark skeleton color and differ only in
 * fixed width: large, medium or small spacing token. The passed style sets the block's height, so
 * a placeholder lines up with the text it stands in for.
 */
package de.mineto.app.style.composable.progress.shimmer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun ShimmerTextL(
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    // An empty string still takes one line of the style's height, so the background fills a
    // one-line bar of the fixed width.
    Text(
        text = "",
        modifier = modifier
            .background(AppColors.skeletonDark)
            .width(Dimensions.Spacing.LG_1),
        style = style
    )
}

@Composable
fun ShimmerTextM(
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    Text(
        text = "",
        modifier = modifier
            .background(AppColors.skeletonDark)
            .width(Dimensions.Spacing.MD_1),
        style = style
    )
}

@Composable
fun ShimmerTextS(
    style: TextStyle,
    modifier: Modifier = Modifier
) {
    Text(
        text = "",
        modifier = modifier
            .background(AppColors.skeletonDark)
            .width(Dimensions.Spacing.SM_1),
        style = style
    )
}
