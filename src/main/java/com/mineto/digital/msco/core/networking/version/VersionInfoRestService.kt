/*
 * Declares a Retrofit GET call that sends the app's version details to versioninfo/allowed so the
 * server can check them.
 */
package com.mineto.digital.msco.core.networking.version

import com.mineto.digital.msco.util.Result

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface VersionInfoRestService {

    /**
     * All six values go out as query string parameters, and the Unit payload means callers learn
     * only whether the check succeeded.
     */
    @GET("versioninfo/allowed")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun checkAppVersion(
        @Query("apiversion") apiVersion: String,
        @Query("appname") appName: String,
        @Query("buildnumber") buildNumber: String,
        @Query("osversion") osVersion: String,
        @Query("platform") platform: String,
        @Query("versioncode") versioncode: String
    ) : Result<Unit>
}
