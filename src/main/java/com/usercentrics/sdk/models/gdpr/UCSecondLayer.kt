/*
 * Holds second-layer settings as a serializable value whose fields, all private except tabs, are
 * compared as a whole. toString, equals and hashCode all cover the same six fields, so equal
 * instances always hash alike.
 */
package com.usercentrics.sdk.models.gdpr

import kotlinx.serialization.Serializable

@Serializable
internal class UCSecondLayer(
    private val layerDescription: String,
    private val isOverlayEnabled: Boolean,
    val tabs: UCTabs,
    private val title: String,
    private val hideButtonDeny: Boolean?,
    private val hideLanguageSwitch: Boolean?
) {
    override fun toString(): String {
        return "UCSecondLayer(layerDescription=$layerDescription, isOverlayEnabled=$isOverlayEnabled, tabs=$tabs, title=$title, hideButtonDeny=$hideButtonDeny, hideLanguageSwitch=$hideLanguageSwitch)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UCSecondLayer) return false
        // A nullable hide flag matches only when both sides are null or both hold the same value.
        return this.layerDescription == other.layerDescription &&
                this.isOverlayEnabled == other.isOverlayEnabled &&
                this.tabs == other.tabs &&
                this.title == other.title &&
                this.hideButtonDeny == other.hideButtonDeny &&
                this.hideLanguageSwitch == other.hideLanguageSwitch
    }

    override fun hashCode(): Int {
        var result = layerDescription.hashCode()
        // The non-null overlay flag is folded in as 1 or 0 rather than through its own hashCode.
        result = 31 * result + (if (isOverlayEnabled) 1 else 0)
        result = 31 * result + tabs.hashCode()
        result = 31 * result + title.hashCode()
        // A null flag contributes 0 here through Kotlin's null-safe hashCode.
        result = 31 * result + hideButtonDeny.hashCode()
        result = 31 * result + hideLanguageSwitch.hashCode()
        return result
    }
}
