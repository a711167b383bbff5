/*
 * Enumerates the three serializable logo placements: left, center and right.
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable

@Serializable
enum class UCLogoPosition {
    LEFT, CENTER, RIGHT
}
