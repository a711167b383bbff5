/*
 * Occasionally asks the Play in-app review API to show a review prompt. A request goes out only
 * when a stored view counter exceeds ten and a random roll from 1 to 100 does not exceed the
 * remotely configured probability. The request runs asynchronously, launching the review flow on
 * success and logging the error code on failure.
 */
package app.promo

import android.app.Activity
import android.content.SharedPreferences
import app.logging2.Logger2
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import config.ConfigLoader
import kotlin.random.Random
import remoteconfig.RemoteConfigProvider

class InAppReviewProvider(
    private val preferences: SharedPreferences
) : ConfigLoader {

    /**
     * Stays 0 until config loads, and every roll is at least 1, so no review is requested before
     * then.
     */
    private var reviewProbability: Long = 0

    /**
     * Read fresh from preferences on each check, defaulting to 0 when the key is missing.
     */
    private val viewCount: Int
        get() = preferences.getInt(ViewCountIntKey, 0)

    // Both conditions are evaluated eagerly, so a roll is always drawn.
    private val shouldRequestReview: Boolean
        get() = (viewCount > 10) and (reviewProbability >= randomRoll())

    /**
     * Uniform over 1 to 100: a probability of 25 passes about a quarter of the time, and 100 or
     * more always passes.
     */
    private fun randomRoll(): Int = (1..100).random(Random)

    private fun requestReview(activity: Activity) {
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow()
            .addOnSuccessListener { info -> launchReviewFlow(manager, activity, info) }
            .addOnFailureListener { exception -> logReviewError(exception) }
    }

    private fun launchReviewFlow(
        manager: ReviewManager,
        activity: Activity,
        info: ReviewInfo
    ) {
        manager.launchReviewFlow(activity, info)
    }

    private fun logReviewError(exception: Exception) {
        // Exceptions that are not ReviewException carry no error code, so -100 is logged for them.
        val errorCode = (exception as? ReviewException)?.errorCode ?: -100
        Logger2.logSafely(
            message = "Encountered error while requesting in-app review flow, error code is: $errorCode",
            throwable = exception,
            tag = InAppReviewTag
        )
    }

    /**
     * A later config load overwrites the probability, and the new value applies from the next
     * check.
     */
    override fun loadConfig(provider: RemoteConfigProvider) {
        reviewProbability = provider.getLong("in_app_review_probability")
    }

    fun maybeRequestReview(activity: Activity) {
        if (!shouldRequestReview) return
        requestReview(activity)
    }

    private companion object {
        const val ViewCountIntKey: String = "dock-fragment-view-count"
        const val InAppReviewTag: String = "InAppReviewProvider"
    }
}
