/*
 * Holds one push notification topic with its display text, subscription state and key, all
 * required, and Moshi maps it through PushTopicJsonAdapter.
 */
package de.mineto.app.repository.pushnotification.local.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushTopic(
    @Json(name = "title")
    val title: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "isSubscribed")
    val isSubscribed: Boolean,
    @Json(name = "key")
    val key: String
)
