package app.offers.compose

import L0.n_2
import L0.p_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.view.progress.Shimmer
import w0.g_2

@Composable
fun SkeletonPlaceholder(shape: g_2, modifier: Modifier = Modifier) {
    // A shimmering box in the given shape, filled with the dark skeleton colour, with no content.
    Shimmer {
        p_2.a(
            modifier,
            shape,
            n_2.a.b(AppColors.skeletonDark),
        ) {}
    }
}
