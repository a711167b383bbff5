/*
 * Holds one PaddingValues per window width size class. Compact and medium use no top padding and
 * differ only in horizontal spacing, SM_2 versus SM_3. Expanded adds SM_3 top padding.
 */
package de.mineto.app.style.composable.adaptive.model

import androidx.compose.foundation.layout.PaddingValues
import de.mineto.app.style.composable.values.Dimensions

/**
 * The default padding values for adaptive layouts per window width size class.
 */
data class AdaptivePaddingValues(
    val compact: PaddingValues = compactDefault,
    val medium: PaddingValues = mediumDefault,
    val expanded: PaddingValues = expandedDefault,
) {
    /**
     * Defaults are created once here, so every instance built with defaults shares these same
     * PaddingValues objects.
     */
    companion object {
        val compactDefault = PaddingValues(
            start = Dimensions.Spacing.SM_2,
            top = Dimensions.Spacing.NONE,
            end = Dimensions.Spacing.SM_2
        )
        val mediumDefault = PaddingValues(
            start = Dimensions.Spacing.SM_3,
            top = Dimensions.Spacing.NONE,
            end = Dimensions.Spacing.SM_3
        )
        val expandedDefault = PaddingValues(
            start = Dimensions.Spacing.SM_3,
            top = Dimensions.Spacing.SM_3,
            end = Dimensions.Spacing.SM_3
        )
    }
}
