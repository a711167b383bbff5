/*
 * Draws the FAQ card's loading state as a rounded, outlined surface in the app's colours and
 * sizes, holding the placeholder content from FaqLoadingHolder.
 */
package faq

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/**
 * The FAQ card while its questions load: the FAQ's outlined surface around the loading placeholder.
 */
@Composable
fun showLoading(modifier: Modifier = Modifier) {
    // The caller's modifier comes before fillMaxWidth, so whatever it sets, the card still spans
    // the full available width.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        color = AppColors.surface,
        border = BorderStroke(Dimensions.Border.S, AppColors.outlineVariant),
        content = FaqLoadingHolder.getLoadingContent()
    )
}
