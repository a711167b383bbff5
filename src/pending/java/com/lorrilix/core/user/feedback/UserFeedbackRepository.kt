/*
 * Keeps one process-wide instance that decides whether to offer the rating view and sends ratings.
 * shouldShowRatingView turns false once this instance has submitted anything; until then it
 * follows the userFeedbackAllowed setting. submitRating builds a request from the app info and
 * rating value, sends it through the feedback REST service and records a tracking action.
 */
package com.lorrilix.core.user.feedback

import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.userfeedback.UserFeedbackRequest
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.util.AppInfo
import com.lorrilix.util.util.ContextProvider
import xi0.e0_2

class UserFeedbackRepository private constructor() {

    /**
     * Held only in memory, so it resets when the process restarts.
     */
    private var hasSubmittedFeedbackAlready = false

    val shouldShowRatingView: Boolean
        get() = when {
            hasSubmittedFeedbackAlready -> false
            else -> LorrilixSettings.from(ContextProvider.context).userFeedbackAllowed
        }

    fun submitRating(rating: UserRating, writtenFeedback: String?, appInfo: AppInfo) {
        // Set before the request, so the view stays hidden whatever the call's outcome.
        hasSubmittedFeedbackAlready = true
        val feedbackRequest = UserFeedbackRequest(appInfo.appVersion, appInfo.buildNumber, appInfo.platform, appInfo.osVersion, rating.value, writtenFeedback)
        APICallerProvider.getApiCaller().getUserFeedbackRestService().submitFeedback(feedbackRequest).J(object : APICallback<e0_2>() {
            override fun onSuccess(httpCode: Int, response: e0_2) {}
            override fun onError(httpCode: Int, resourceError: ResourceError) {}
        })

        // Tracked right after the call is made, without waiting for its result.
        Track.action(TrackingEvent.Action.UserFeedback(rating.value, writtenFeedback))
    }

    companion object {
        @JvmStatic
        var instance = UserFeedbackRepository()
    }
}
