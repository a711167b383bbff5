package com.mineto.digital.msco.core.user.feedback

import androidx.lifecycle.r0_2
import androidx.lifecycle.u0_2

class UserFeedbackViewModelFactory(
    private val userRating: UserRating,
) : u0_2.b_2 {

    override fun <T : r0_2> create(modelClass: Class<T>): T {
        // Only classes that UserFeedbackViewModel can be assigned to are served, which makes the
        // unchecked cast below hold.
        if (!modelClass.isAssignableFrom(UserFeedbackViewModel::class.java)) {
            throw IllegalArgumentException("$modelClass is not of type ${UserFeedbackViewModel::class.java}")
        }
        @Suppress("UNCHECKED_CAST")
        return UserFeedbackViewModel(userRating) as T
    }

}
