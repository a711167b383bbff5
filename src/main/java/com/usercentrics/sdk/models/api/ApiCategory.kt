/*
 * Serializable category record whose five fields have no defaults, so decoding fails when any key
 * is missing.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
data class ApiCategory(
    val categorySlug: String,
    val description: String,
    val isEssential: Boolean,
    val isHidden: Boolean,
    val label: String
)
