package com.mineto.digital.msco.core.user.feedback

/**
 * Rating Content the user has modified and should be persisted by a [UserRatingHandler].
 */
sealed class UserRatingSubmissionContent {
    /**
     * The user gave rating and also added some written feedback to the rating.
     *
     * @property feedback Written feedback.
     */
    data class RatingAndWrittenFeedback(val feedback: String) : UserRatingSubmissionContent()

    /**
     * The user only provided a rating but no written feedback.
     */
    object RatingOnly : UserRatingSubmissionContent()
}
