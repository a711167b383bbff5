/*
 * Holds a total for supplemental costs and the list of entries behind it.
 */
package com.mineto.digital.msco.core.networking.payment

import com.google.gson.annotations.SerializedName

data class Supplemental(
        @field:SerializedName(value = "total")
        val total: Double,
        @field:SerializedName(value = "breakdown")
        val breakdown: List<SupplementalBreakdown>)
