/*
 * Positive ratings go straight to the submission handler as rating-only content. Any other rating
 * passes the handler to a feedback dialog shown on the given fragment manager.
 */
package com.mineto.digital.msco.core.user.feedback

import androidx.fragment.app.FragmentManager
import com.mineto.digital.msco.core.support.preference.MscoSettings
import com.mineto.digital.msco.util.util.ContextProvider

/**
 * Handles a user rating by submitting it directly or by showing the feedback dialog.
 */
internal class DefaultUserRatingHandler(private val fragmentManager: FragmentManager) :
    UserRatingHandler {

    override fun handleUserRating(
        rating: UserRating,
        ratingSubmissionHandler: (UserRatingSubmissionContent) -> Unit
    ) {
        val context = ContextProvider.getContext()
        if (rating.isPositive) {
            MscoSettings.from(context)
            ratingSubmissionHandler(UserRatingSubmissionContent.RatingOnly)
        } else {
            // The dialog calls the handler when it is dismissed, not here, so nothing has been
            // submitted by the time this returns.
            UserFeedbackFragment.newInstance(rating, ratingSubmissionHandler)
                .show(fragmentManager, UserFeedbackFragment.TAG)
        }
    }
}
