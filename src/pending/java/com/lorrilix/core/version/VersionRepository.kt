/*
 * Asks the backend whether this app build is current, sending a fixed product type along with the
 * caller's app, build, OS, platform and version code values. The result comes back through an
 * APICallback. On success, any customer id and license key in the response are first stored in
 * LorrilixSettings, and then the response goes to the caller's AppVersionCallback as a success
 * resource. On failure the caller gets an error resource with no data.
 */
package com.lorrilix.core.version

import com.lorrilix.core.networking.APICallerProvider
import com.lorrilix.core.networking.version.VersionInfo
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.util.network.APICallback
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.util.ContextProvider
import res.StringResources

open class VersionRepository {

    companion object {
        /**
         * Converted to a string and sent as the first argument of every version check, whoever the
         * caller is.
         */
        private const val PRODUCT_TYPE = 18
    }

    /**
     * The arguments are passed through unchanged and in this order after the product type; the
     * caller hears back only through callback.
     */
    fun checkAppVersion(appName: String, buildNumber: String, osVersion: String, platform: String,
                        versioncode: String, callback: AppVersionCallback) {
        APICallerProvider.getApiCaller().versionInfoRestService
                .checkAppVersion(PRODUCT_TYPE.toString(), appName, buildNumber, osVersion, platform, versioncode)
                .J(object : APICallback<VersionInfo>() {
                    override fun onSuccess(httpCode: Int, response: VersionInfo) {
                        // Persist the Cortex credentials delivered with the version info
                        response.cortexCustomerId?.also {
                            // Each value is written only when the response carries it, so a
                            // missing field leaves the previously stored value untouched.
                            LorrilixSettings.from(ContextProvider.getContext()).putString(StringResources.preference_key_cortex_customer_id, it)
                        }
                        response.cortexLicenseKey?.also {
                            LorrilixSettings.from(ContextProvider.getContext()).putString(StringResources.preference_key_cortex_license_key, it)
                        }
                        // The settings are written before this call, so a callback that reads them
                        // already sees the new values.
                        callback.onAppVersionComplete(Resource.success(response))
                    }

                    override fun onError(httpCode: Int, resourceError: ResourceError) {
                        // The HTTP code is dropped, and the error resource carries no VersionInfo.
                        callback.onAppVersionComplete(Resource.error(resourceError, null))
                    }
                })
    }

    interface AppVersionCallback {
        fun onAppVersionComplete(resource: Resource<VersionInfo>)
    }
}
