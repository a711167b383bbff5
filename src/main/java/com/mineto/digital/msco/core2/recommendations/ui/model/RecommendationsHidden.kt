/*
 * Recommendations UI state with no data, used when the section is hidden.
 */
package com.mineto.digital.msco.core2.recommendations.ui.model

data object RecommendationsHidden : RecommendationsUiState()
