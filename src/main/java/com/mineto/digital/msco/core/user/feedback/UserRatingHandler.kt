package com.mineto.digital.msco.core.user.feedback

/**
 * Handles user ratings (e.g. App Rating, Article Rating, Recipe Rating).
 */
interface UserRatingHandler {
    /**
     * Handles starting a user rating.
     * @param rating The [UserRating] value given by the user.
     * @param ratingSubmissionHandler A callback that must be called as soon as the given rating was submitted.
     *                                The [UserRatingSubmissionContent] can optionally contain
     *                                written feedback given from user as String.
     */
    fun handleUserRating(rating: UserRating, ratingSubmissionHandler: (UserRatingSubmissionContent) -> Unit)
}
