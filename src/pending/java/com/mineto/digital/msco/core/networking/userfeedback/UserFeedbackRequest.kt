package com.mineto.digital.msco.core.networking.userfeedback

import ie.c_2

/**
 * feedback is nullable, so a rating can be sent without any text.
 */
data class UserFeedbackRequest(
    @c_2("appVersion") val appVersion: String,
    @c_2("buildNumber") val buildNumber: String,
    @c_2("platform") val platform: String,
    @c_2("osVersion") val osVersion: String,
    @c_2("rating") val rating: Int,
    @c_2("feedback") val feedback: String?
)
