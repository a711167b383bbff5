/*
 * Recommendations UI state that holds the list of loaded recommendations to show.
 */
package com.mineto.digital.msco.core2.recommendations.ui.model

import com.mineto.digital.msco.core2.network.recommendations.Recommendation

data class RecommendationsLoaded(
    val recommendations: List<Recommendation>
) : RecommendationsUiState()
