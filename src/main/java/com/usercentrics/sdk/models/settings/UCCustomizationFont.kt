/*
 * Serializable font settings that pair a family name with an integer size.
 */
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
internal data class UCCustomizationFont(
    val family: String = "",
    val size: Int = 14
)
