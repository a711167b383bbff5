/*
 * Wraps the home-screen payload: an optional top slot and an optional list of appended slots, each
 * parsed as HomeItem.
 */
package com.lorrilix.core.networking.home

import com.lorrilix.util.network.response.BaseResponse
import annotations.Expose
import annotations.SerializedName

data class HomeResponse(

        @SerializedName("topHomeContent")
    @Expose
    val topHomeContent: HomeItem? = null,

        @SerializedName("appendedHomeContent")
    @Expose
    val appendedHomeContent: List<HomeItem>? = null


) : BaseResponse()
