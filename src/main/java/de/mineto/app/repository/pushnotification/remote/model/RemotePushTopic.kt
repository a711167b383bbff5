/*
 * Holds one push topic record parsed from JSON; all four properties are required and non-null.
 */
package de.mineto.app.repository.pushnotification.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePushTopic(
    val title: String,
    val description: String,
    val isSubscribed: Boolean,
    val key: String
)
