/*
 * Error state of the recommendations UI, carrying the text to display.
 */
package com.mineto.digital.msco.core2.recommendations.ui.model

import com.mineto.digital.msco.core2.ui.model.Text

data class RecommendationsError(val text: Text) : RecommendationsUiState()
