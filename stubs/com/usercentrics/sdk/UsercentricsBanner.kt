// Stand-in for the Usercentrics consent SDK's banner (see Usercentrics.kt). It has no banner UI:
// each layer answers at once as a banner closed without a choice (a null response), so the
// consents stay as they were.
package com.usercentrics.sdk

import android.content.Context

class UsercentricsBanner(context: Context, bannerSettings: BannerSettings? = null) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = callback(null)

    fun showSecondLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) = callback(null)
}

/** The user's choice on the banner. */
class UsercentricsConsentUserResponse
