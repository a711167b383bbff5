/*
 * Supplies UserFeedbackViewModel with its rating, a constructor argument the default factory
 * cannot provide.
 */
package com.mineto.digital.msco.core.user.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserFeedbackViewModelFactory(
    private val userRating: UserRating,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts UserFeedbackViewModel or any supertype of it, such as ViewModel; requesting any
        // other class throws.
        if (!modelClass.isAssignableFrom(UserFeedbackViewModel::class.java)) {
            throw IllegalArgumentException("$modelClass is not of type ${UserFeedbackViewModel::class.java}")
        }
        // The unchecked cast holds because the check above guarantees T is UserFeedbackViewModel
        // or one of its supertypes.
        @Suppress("UNCHECKED_CAST")
        return UserFeedbackViewModel(userRating) as T
    }

}
