/*
 * Immutable serializable pair of strings: a title and its title-description text.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
data class UCDescriptionTitle (
        val titleDescription : String,
        val title : String
)
