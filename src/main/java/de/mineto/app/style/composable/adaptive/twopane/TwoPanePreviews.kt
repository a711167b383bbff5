package de.mineto.app.style.composable.adaptive.twopane

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

/** The window widths a preview is rendered for. */
enum class WindowSize { COMPACT, MEDIUM, EXPANDED }

/** Marks a preview that is rendered in light and dark mode for the given window widths. */
annotation class LightDarkPreview(vararg val windowSizes: WindowSize)

/** A plain block standing for a pane's content in previews. */
@Composable
internal fun PreviewPlaceholderContentSection() {
    Box(Modifier.fillMaxWidth().height(Dimensions.Size.LG_4).background(AppColors.background))
}

/** A plain block standing for a list row in previews. */
@Composable
internal fun PreviewPlaceholderScanProducts() {
    Box(Modifier.fillMaxWidth().height(Dimensions.Size.MD_3).background(AppColors.background))
}
