/*
 * Shows a circular progress spinner centred in whatever space its caller gives it, with its size,
 * stroke and colour taken from the shared style values.
 */
package solsania

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first and fillMaxSize is added after it, so padding passed in
    // shrinks the area that the spinner is centred in.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Width and height use the same size value, which keeps the indicator square.
        CircularProgressIndicator(
            modifier = Modifier
                .width(Dimensions.Progress.Circular.Size.L)
                .height(Dimensions.Progress.Circular.Size.L),
            color = AppColors.primary,
            strokeWidth = Dimensions.Progress.Circular.Stroke.L,
        )
    }
}
