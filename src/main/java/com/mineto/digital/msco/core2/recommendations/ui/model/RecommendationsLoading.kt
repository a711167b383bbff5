/*
 * Recommendations UI state with no data, used while loading.
 */
package com.mineto.digital.msco.core2.recommendations.ui.model

data object RecommendationsLoading : RecommendationsUiState()
