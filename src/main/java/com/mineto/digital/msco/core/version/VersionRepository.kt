/*
 * Forwards an app version check to the shared API caller's version service, adding a fixed leading
 * argument, and returns its Result.
 */
package com.mineto.digital.msco.core.version

import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.util.Result

open class VersionRepository {

    suspend fun checkAppVersion(appName: String, buildNumber: String, osVersion: String, platform: String,
                                versioncode: String): Result<Unit> {
        return APICallerProvider.apiCaller.versionInfoRestService.checkAppVersion("21", appName, buildNumber, osVersion, platform, versioncode)
    }

}
