/*
 * Sealed root of the recommendations UI states, so a `when` over them can be exhaustive.
 */
package com.mineto.digital.msco.core2.recommendations.ui.model

sealed class RecommendationsUiState
