/*
 * Places an optional badge over the top-right corner of a clickable icon. A Box stacks a centered
 * IconButton and then, only when a badge slot is given, a TopEnd overlay. Because the overlay is
 * drawn after the button, the badge appears on top of the icon.
 */
package de.mineto.app.style.composable.view.icon

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import de.mineto.app.style.composable.theme.AppTheme
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun IconBadgeButton(
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    badge: (@Composable () -> Unit)? = null
) {

    Box(
        modifier = modifier,
    ) {

        // The button is centered, so the Box wraps it unless the caller's modifier sets a larger
        // size.
        IconButton(
            onClick = onClick,
            modifier = Modifier.align(
                Alignment.Center
            ),
        ) {
            icon()
        }

        // With a null badge nothing more is added, and the layout is just the centered button.
        if (badge != null) {
            // The padding insets the badge from the Box's top-right corner by ICON_BADGE_OFFSET on
            // every side, which pulls it inward over the icon.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(Dimensions.Size.ICON_BADGE_OFFSET),
            ) {
                badge()
            }
        }
    }
}

@Composable
private fun Preview() {
    AppTheme {
        IconBadgeButton(
            onClick = {},
            icon = {
                Icon(
                    painter = painterResource(17301600),
                    contentDescription = null,
                    tint = Color.Black,
                )
            }
        ) {
            // The trailing lambda fills the badge slot, here with an IconBadge that shows a count.
            IconBadge(text = "42")
        }
    }
}
