/*
 * Declares two GET calls for home-screen slots; the overload that takes a siteId puts it into the
 * path as {siteId}.
 */
package com.lorrilix.core.networking.home

import network.Call
import http.Headers
import http.HttpGet
import http.Path

interface HomeService {
    @Headers("Content-Type: application/json")
    @HttpGet("homescreencontent/listslots")
    fun getHomeContent(): Call<HomeResponse>

    @Headers("Content-Type: application/json")
    @HttpGet("homescreencontent/listslots/{siteId}")
    fun getHomeContent(@Path("siteId") siteId: String): Call<HomeResponse>
}
