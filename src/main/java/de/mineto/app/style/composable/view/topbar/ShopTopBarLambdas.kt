package de.mineto.app.style.composable.view.topbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import de.mineto.app.style.R

/**
 * A null content description makes accessibility services skip this icon. The black tint, as on the
 * basket icon beside it, is fixed, not taken from the theme.
 */
internal val shopTopBarSearchIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_search),
        null,
        tint = Color.Black
    )
}

internal val shopTopBarFavoriteIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_favorite),
        null,
        tint = Color.Black
    )
}
