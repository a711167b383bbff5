/*
 * Describes one supplemental cost entry: its type, a display title and its amount, each read from
 * the JSON key named in its annotation.
 */
package com.mineto.digital.msco.core.networking.payment

import com.mineto.digital.msco.core.networking.SupplementalCostType

import com.google.gson.annotations.SerializedName

data class SupplementalBreakdown(
        @field:SerializedName(value = "type")
        val type: SupplementalCostType,
        @field:SerializedName(value = "title")
        val title: String,
        @field:SerializedName(value = "value")
        val value: Double)
