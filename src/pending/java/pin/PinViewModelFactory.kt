package pin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.adobe.marketing.mobile.assurance.internal.h_2

/**
 * ViewModelProvider.Factory for creating PinViewModel instances with required dependencies.
 *
 * @property sessionId The current Assurance session ID.
 * @property environment The current Assurance environment.
 */
internal class PinViewModelFactory(
    private val sessionId: String,
    private val environment: h_2
) : ViewModelProvider.Factory {

    /**
     * Creates a new instance of the specified ViewModel class.
     *
     * @param modelClass The class of the ViewModel to create.
     * @return A new ViewModel instance.
     * @throws IllegalArgumentException If the modelClass is not assignable from PinViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when modelClass is PinViewModel or one of its supertypes, such as ViewModel. That
        // keeps the unchecked cast to T valid.
        if (modelClass.isAssignableFrom(PinViewModel::class.java)) {
            return PinViewModel(sessionId, environment) as T
        }
        // Any other class fails here, including subclasses of PinViewModel.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
