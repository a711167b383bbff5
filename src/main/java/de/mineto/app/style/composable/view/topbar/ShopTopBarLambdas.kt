package de.mineto.app.style.composable.view.topbar

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import de.mineto.app.style.R

/**
 * A null content description makes accessibility services skip this icon. The white tint is fixed,
 * not taken from the theme.
 */
internal val shopTopBarSearchIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_search),
        null,
        tint = Color.White
    )
}

internal val shopTopBarFavoriteIcon: @Composable () -> Unit = {
    Icon(
        painterResource(R.drawable.ic_favorite),
        null,
        tint = Color.White
    )
}
