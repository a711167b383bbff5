/*
 * Serializable record of one consent action, whose fields are all strings naming controller,
 * template, settings, versions and language.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * Only referrerControllerId has a default, so it alone may be omitted when constructing or
 * decoding.
 */
@Serializable
internal data class GraphQLConsent(
    val action: String,
    val appVersion: String,
    val controllerId: String,
    val consentStatus: String,
    val consentTemplateId: String,
    val consentTemplateVersion: String,
    val language: String,
    val processorId: String,
    val referrerControllerId: String = "",
    val settingsId: String,
    val settingsVersion: String,
    val updatedBy: String
)
