/*
 * Draws a top bar whose surface rounds only its two top corners and holds an optional
 * start-aligned title and an optional end-aligned close button. Each element appears only when its
 * parameter is non-null, so passing neither leaves an empty rounded surface.
 */
package de.mineto.app.style.composable.view.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

@Composable
private fun Preview() {
    // Passing a lambda makes the close button appear next to the title.
    RoundedCornersTopBar(title = "Title") { }
}

@Composable
fun RoundedCornersTopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    onCloseButtonClick: (() -> Unit)? = null
) {
    // Bottom corners stay square because unspecified corners of RoundedCornerShape default to zero
    // size.
    val shape = RoundedCornerShape(
        topStart = Dimensions.Spacing.SM_3,
        topEnd = Dimensions.Spacing.SM_3
    )

    Surface(
        modifier = modifier,
        shape = shape
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The button shows only when a click handler is given, and it reuses that same handler
            // as its onClick.
            onCloseButtonClick?.let {
                IconButton(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(top = Dimensions.Spacing.SM_0_5, end = Dimensions.Spacing.SM_0_5),
                    onClick = onCloseButtonClick
                ) {
                    roundedTopCornersTopBarCloseIcon()
                }
            }

            // Title and button share one Box and can overlap, so the title's end padding is its
            // only spacing from the button.
            title?.let {
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(
                            start = Dimensions.Spacing.SM_2,
                            top = Dimensions.Spacing.SM_3,
                            end = Dimensions.Spacing.MD_2
                        ),
                    text = title,
                    style = Headline.H3.mato
                )
            }
        }
    }
}
