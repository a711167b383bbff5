package state

import common.StableList
import faqmodel.FaqItem

/**
 * Load states of the bonus FAQ; it starts Loading.
 */
sealed interface FaqState {
    data object Loading : FaqState

    data class Loaded(val faqItems: StableList<FaqItem>) : FaqState

    data object Empty : FaqState

    data object Failed : FaqState
}
