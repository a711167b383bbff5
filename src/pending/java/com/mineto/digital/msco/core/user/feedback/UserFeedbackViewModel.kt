package com.mineto.digital.msco.core.user.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.c0_2
import androidx.lifecycle.r0_2

internal class UserFeedbackViewModel(userRating: UserRating) : r0_2() {

    /**
     * Starts with the rating given at construction.
     */
    private val mutableUserRating = c0_2(userRating)

    val rating: LiveData<UserRating>
        get() = mutableUserRating

}
