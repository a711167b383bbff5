/*
 * Body of the site list endpoints: the decoded sites plus the numOfEntries count reported by the
 * server.
 */
package com.mineto.digital.msco.core.networking.site

import com.google.gson.annotations.SerializedName
import com.mineto.digital.msco.util.network.response.BaseResponse

data class SitesResponse(

    @SerializedName("sites")
    val sites: List<SiteResponse>,

    @SerializedName("numOfEntries")
    val numOfEntries: Int

) : BaseResponse()
