/*
 * Creates UserFeedbackViewModel with the given rating, because that class has no no-argument
 * constructor. Requests for any other class throw IllegalArgumentException.
 */
package com.lorrilix.core.user.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UserFeedbackViewModelFactory(private val userRating: UserRating) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts requests for a supertype such as ViewModel itself.
        if(modelClass.isAssignableFrom(UserFeedbackViewModel::class.java)) {
            return UserFeedbackViewModel(userRating) as T
        }
        throw IllegalArgumentException("$modelClass is not of type ${UserFeedbackViewModel::class.java}")
    }
}
