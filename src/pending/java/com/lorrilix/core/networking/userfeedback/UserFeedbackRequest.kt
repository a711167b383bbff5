/*
 * Carries an Int rating with the app version, build number, platform and OS version; the feedback
 * text is nullable, so a rating can be sent without any written feedback.
 */
package com.lorrilix.core.networking.userfeedback

import kb.c_2

data class UserFeedbackRequest(
    @field:c_2("appVersion") val appVersion: String,
    @field:c_2("buildNumber") val buildNumber: String,
    @field:c_2("platform") val platform: String,
    @field:c_2("osVersion") val osVersion: String,
    @field:c_2("rating") val rating: Int,
    @field:c_2("feedback") val feedback: String?
)
