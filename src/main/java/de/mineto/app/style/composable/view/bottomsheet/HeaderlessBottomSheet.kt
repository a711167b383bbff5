/*
 * Draws a sheet surface with only its top corners rounded and no title bar, overlaying a close
 * icon button on the caller's content.
 */
package de.mineto.app.style.composable.view.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun HeaderlessBottomSheet(
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Only topStart and topEnd get the radius, so the bottom corners stay square.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(
            topStart = Dimensions.Spacing.SM_3,
            topEnd = Dimensions.Spacing.SM_3,
        ),
    ) {
        // fillMaxWidth makes TopEnd alignment pin the button to the sheet's right edge rather than
        // the content's edge.
        Box(modifier = Modifier.fillMaxWidth()) {
            content()
            // Declared after content() so the Box draws the button above the content, keeping it
            // tappable where they overlap.
            IconButton(
                onClick = onDismissClick,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = Dimensions.Spacing.SM_0_5,
                        end = Dimensions.Spacing.SM_0_5,
                    ),
            ) {
                // Tinted with AppColors.secondary.
                Icon(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = stringResource(R.string.empty_content_description),
                    tint = AppColors.secondary,
                )
            }
        }
    }
}

/**
 * Design-time render with empty content, showing only the surface and close button.
 */
@Preview
@Composable
private fun Preview() {
    HeaderlessBottomSheet(
        onDismissClick = {},
        content = {},
    )
}
