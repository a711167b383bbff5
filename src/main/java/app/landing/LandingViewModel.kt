/*
 * Exposes the landing state as a read-only StateFlow. The legal texts are loaded once, at
 * construction, from getBonusLegalTextsData.getConfig(), and after that only the current page
 * index changes.
 */
package app.landing

import androidx.lifecycle.ViewModel
import calrotor.ServiceUrlProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LandingViewModel(getBonusLegalTextsData: ServiceUrlProvider) : ViewModel() {
    private val mutableState =
        MutableStateFlow(value = LandingState(legalTextsData = getBonusLegalTextsData.getConfig()))
    val state = mutableState.asStateFlow()

    /**
     * The index is stored as given, with no check against the size of pageData.
     */
    fun setCurrentPage(index: Int) {
        mutableState.update { currentState ->
            currentState.copy(currentPage = index)
        }
    }
}
