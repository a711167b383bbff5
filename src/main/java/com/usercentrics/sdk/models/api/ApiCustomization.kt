/*
 * Module-internal serializable customization record whose four nullable fields default to null, so
 * any omitted key decodes as null.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiCustomization(
    val color: ApiCustomizationColor? = null,
    val font: ApiCustomizationFont? = null,
    val logoUrl: String? = null,
    val borderRadiusButton: Int? = null
)
