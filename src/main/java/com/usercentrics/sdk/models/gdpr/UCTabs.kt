/*
 * Pairs the categories and services tab buttons in a serializable value whose equality and hash
 * rest only on those two buttons.
 */
package com.usercentrics.sdk.models.gdpr

import com.usercentrics.sdk.models.settings.UCButton
import kotlinx.serialization.Serializable

@Serializable
internal class UCTabs(
    val categories: UCButton,
    val services: UCButton
) {

    override fun toString(): String {
        return "UCTabs(categories=$categories, services=$services)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UCTabs) return false
        return this.categories == other.categories &&
                this.services == other.services
    }

    override fun hashCode(): Int {
        // The result is the categories hash times 31 plus the services hash, so swapping the
        // buttons usually changes it.
        var result = categories.hashCode()
        result = 31 * result + services.hashCode()
        return result
    }
}
