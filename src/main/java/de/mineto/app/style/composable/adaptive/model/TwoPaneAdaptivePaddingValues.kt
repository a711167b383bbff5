package de.mineto.app.style.composable.adaptive.model

import androidx.compose.foundation.layout.PaddingValues

/**
 * Padding values for adaptive two pane layouts.
 */
data class TwoPaneAdaptivePaddingValues(
    val scaffoldPaddingValues: PaddingValues,
    val bodyPaddingValues: PaddingValues
)
