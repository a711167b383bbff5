/*
 * Serializable category settings in which every field has a default, so keys missing from the
 * input decode to empty or false values.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
internal data class UCCategory (
    val categoryDescription: String = "",
    val isEssential: Boolean = false,
    val isHidden: Boolean = false,
    val label: String = "",
    var services: List<UCService> = listOf(),
    val slug: String = ""
)
