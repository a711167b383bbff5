/*
 * Sends a user's rating and optional written feedback to the feedback REST service and then
 * records a tracking action, at most once per repository object. submitRating launches
 * submitRatingAsync in the injected coroutine scope and returns its Job. One atomic flag both
 * gates the submission and turns shouldShowRatingView off once a submission has started. The
 * deprecated companion instance reads and writes UserFeedbackRepositoryProvider, so both names
 * refer to the same object.
 */
package com.mineto.digital.msco.core.user.feedback

import com.mineto.digital.msco.core.ApplicationCoroutineScopeProvider
import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.userfeedback.UserFeedbackRequest
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.util.AppInfo
import com.mineto.digital.msco.util.util.ContextProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

class UserFeedbackRepository(
    private val coroutineScope: CoroutineScope = ApplicationCoroutineScopeProvider.coroutineScope,
) {

    /**
     * Set on the first submission attempt, before the network call, so it stays true even if the
     * request or the tracking call throws.
     */
    private val hasSubmittedFeedbackAlready: AtomicBoolean = AtomicBoolean(false)

    /**
     * Recomputed on every read: false once any submission has begun, or whenever the settings
     * disallow user feedback.
     */
    val shouldShowRatingView: Boolean
        get() = !hasSubmittedFeedbackAlready.get() &&
                MscoSettings.from(ContextProvider.getContext()).userFeedbackAllowed

    /**
     * Non-suspending entry point for callers such as views; the returned Job can be joined or
     * cancelled.
     */
    fun submitRating(
        rating: UserRating,
        writtenFeedback: String?,
        appInfo: AppInfo,
    ): Job = coroutineScope.launch { submitRatingAsync(rating, writtenFeedback, appInfo) }

    suspend fun submitRatingAsync(
        rating: UserRating,
        writtenFeedback: String?,
        appInfo: AppInfo,
    ) {
        // feedback is submitted at most once per repository
        if (hasSubmittedFeedbackAlready.getAndSet(true)) {
            return
        }
        val request = UserFeedbackRequest(
            appInfo.appVersion,
            appInfo.buildNumber,
            appInfo.platform,
            appInfo.osVersion,
            rating.value,
            writtenFeedback
        )
        APICallerProvider.apiCaller.userFeedbackRestService
            .submitFeedback(request)
        // Reached only if submitFeedback returned without throwing.
        Track.action(TrackingEvent.Action.UserFeedback(rating.value, writtenFeedback))
    }

    companion object {
        @Deprecated("use UserFeedbackRepositoryProvider instead")
        @JvmStatic
        var instance: UserFeedbackRepository
            get() = UserFeedbackRepositoryProvider.instance
            set(value) {
                // Assigning here replaces the provider's instance, so later reads from either
                // place return the new object.
                UserFeedbackRepositoryProvider.instance = value
            }
    }
}
