/*
 * Shows one mission level icon inside the status badge, inset by a horizontal gap and a top
 * offset, with a string resource as its accessibility description.
 */
package bonus.mission.teaser

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp

@Composable
fun MissionStatusIcon(
    horizontalPadding: Dp,
    @DrawableRes resIconId: Int,
    @StringRes resSemanticId: Int,
    topPadding: Dp
) {
    // The horizontal padding narrows the area the icon may fill, and the Box centers what is left.
    Box(modifier = Modifier.padding(horizontal = horizontalPadding), contentAlignment = Alignment.Center) {
        // Unspecified tint keeps the drawable's own colors instead of applying the surrounding
        // content color.
        Icon(
            modifier = Modifier
                .padding(top = topPadding)
                .fillMaxSize(),
            painter = painterResource(resIconId),
            contentDescription = stringResource(resSemanticId),
            tint = Color.Unspecified,
        )
    }
}
