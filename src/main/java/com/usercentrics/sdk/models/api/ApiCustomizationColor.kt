/*
 * Holds a set of optional color strings for customizing buttons, toggles, links, text, backgrounds
 * and overlays, decoded with kotlinx.serialization using each property name as its key.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when any key is absent, and the
 * missing entry stays null.
 */
@Serializable
internal data class ApiCustomizationColor(
        val primary: String? = null,
        val acceptBtnText: String? = null,
        val acceptBtnBackground: String? = null,
        val denyBtnText: String? = null,
        val denyBtnBackground: String? = null,
        val saveBtnText: String? = null,
        val saveBtnBackground: String? = null,
        val text: String? = null,
        val linkFont: String? = null,
        val linkIcon: String? = null,
        val layerBackground: String? = null,
        val overlay: String? = null,
        val toggleActiveBackground: String? = null,
        val toggleActiveIcon: String? = null,
        val toggleInactiveBackground: String? = null,
        val toggleInactiveIcon: String? = null,
        val toggleDisabledBackground: String? = null,
        val toggleDisabledIcon: String? = null,
        val secondLayerTab: String? = null,
)
