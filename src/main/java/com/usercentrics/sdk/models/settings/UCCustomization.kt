/*
 * Module-internal serializable bundle of color, font and a nullable logo URL.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
internal data class UCCustomization(
    val color: UCCustomizationColor,
    val font: UCCustomizationFont,
    val logoUrl: String?,
)
