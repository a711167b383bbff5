/*
 * Wraps the list of sites from one JSON reply, with the numOfEntries value beside it.
 */
package com.lorrilix.core.networking.site

import com.lorrilix.util.network.response.BaseResponse

import com.google.gson.annotations.SerializedName

class SitesResponse(
    @SerializedName("sites")
    val sites: List<SiteResponse>,
    @SerializedName("numOfEntries")
    val numOfEntries: Int
) : BaseResponse()
