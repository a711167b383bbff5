/*
 * Holds the dialog's rating, exposed read-only as LiveData. It forwards written feedback, together
 * with that rating, to the shared repository.
 */
package com.lorrilix.core.user.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorrilix.util.util.AppInfo
import com.lorrilix.util.util.ContextProvider

class UserFeedbackViewModel(private val userRating: UserRating) : ViewModel() {

    private val mutableUserRating : MutableLiveData<UserRating> = MutableLiveData()
    val rating : LiveData<UserRating> get() = mutableUserRating

    init {
        mutableUserRating.value = userRating
    }

    /**
     * Each call sends a new submission and marks the repository as submitted.
     */
    fun submitFeedback(feedback: String) {
        with(UserFeedbackRepository.instance) {
            submitRating(userRating, feedback, AppInfo.get(ContextProvider.context))
        }
    }
}
