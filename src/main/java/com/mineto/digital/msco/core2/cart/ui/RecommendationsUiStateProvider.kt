/*
 * Supplies sample recommendation states to the button preview so each visual branch can be checked
 * without real data. Both Hidden and Loaded lead to the same enabled button, so four values
 * produce three distinct looks.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsError
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsHidden
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoaded
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoading
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsUiState
import com.mineto.digital.msco.core2.ui.model.TextString

internal class RecommendationsUiStateProvider : PreviewParameterProvider<RecommendationsUiState> {
    /**
     * Sequence order sets the preview order. Loaded gets an empty list because the button never
     * reads its items. The literal TextString lets the error banner render without any resource
     * lookup.
     */
    override val values: Sequence<RecommendationsUiState> = sequenceOf(
        RecommendationsHidden,
        RecommendationsLoading,
        RecommendationsLoaded(emptyList()),
        RecommendationsError(
            text = TextString("Ein unbekannter Fehler ist aufgetreten. Bitte versuche es später erneut."),
        ),
    )
}
