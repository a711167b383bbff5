package state

import common.StableList
import faqmodel.FaqItem

/**
 * What the FAQ section shows: its questions once loaded, a placeholder while loading, nothing when empty or failed.
 */
sealed interface FaqState {
    data class Loaded(val faqItems: StableList<FaqItem>) : FaqState
    data object Failed : FaqState
    data object Empty : FaqState
    data object Loading : FaqState
}
