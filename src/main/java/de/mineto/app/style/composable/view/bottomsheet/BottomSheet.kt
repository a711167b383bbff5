/*
 * Stacks a RoundedCornersTopBar over caller content in a full-width column, wiring the bar's close
 * button to onDismissClick and passing the title through unchanged, including null.
 */
package de.mineto.app.style.composable.view.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.composable.view.topbar.RoundedCornersTopBar

@Composable
fun BottomSheet(
    title: String?,
    onDismissClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        RoundedCornersTopBar(
            title = title,
            onCloseButtonClick = onDismissClick,
        )
        // The content lambda runs inside a Box so it gets a BoxScope and can align its own
        // children, while sitting below the bar in the column.
        Box {
            content()
        }
    }
}

/**
 * Design-time render with a sample title and empty content.
 */
@Preview
@Composable
private fun Preview() {
    BottomSheet(
        title = "Title",
        onDismissClick = {},
    ) {}
}
