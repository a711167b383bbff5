/*
 * Carries a product's boolean flags, each bound by @Json to a key of the same name. Only
 * isBulkyGood and isBiocide are non-null and therefore required. The other nine are nullable, and
 * null means the key was absent or null in the JSON.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductAttributes(
    @Json(name = "isBulkyGood")
    val isBulkyGood: Boolean,
    @Json(name = "isOrganic")
    val isOrganic: Boolean?,
    @Json(name = "isVegan")
    val isVegan: Boolean?,
    @Json(name = "isVegetarian")
    val isVegetarian: Boolean?,
    @Json(name = "isDairyFree")
    val isDairyFree: Boolean?,
    @Json(name = "isGlutenFree")
    val isGlutenFree: Boolean?,
    @Json(name = "isLactoseFree")
    val isLactoseFree: Boolean?,
    @Json(name = "isBiocide")
    val isBiocide: Boolean,
    @Json(name = "isAgeRestricted")
    val isAgeRestricted: Boolean?,
    @Json(name = "isRegional")
    val isRegional: Boolean?,
    @Json(name = "isNew")
    val isNew: Boolean?,
)
