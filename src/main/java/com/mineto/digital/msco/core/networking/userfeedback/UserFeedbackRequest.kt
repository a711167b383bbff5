/*
 * Carries one app feedback submission as a JSON body, where rating is always required but the
 * feedback text may be null.
 */
package com.mineto.digital.msco.core.networking.userfeedback

import com.google.gson.annotations.SerializedName

data class UserFeedbackRequest(
    @SerializedName("appVersion") val appVersion: String,
    @SerializedName("buildNumber") val buildNumber: String,
    @SerializedName("platform") val platform: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("rating") val rating: Int,
    @SerializedName("feedback") val feedback: String?
)
