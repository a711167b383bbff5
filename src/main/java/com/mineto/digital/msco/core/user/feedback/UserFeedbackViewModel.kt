/*
 * Exposes the selected UserRating as read-only LiveData, seeded with the value supplied by the
 * factory.
 */
package com.mineto.digital.msco.core.user.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class UserFeedbackViewModel(userRating: UserRating) : ViewModel() {

    private val mutableUserRating = MutableLiveData(userRating)

    val rating: LiveData<UserRating>
        get() = mutableUserRating

}
