// Stand-in for the Usercentrics consent SDK's ready status (see Usercentrics.kt).
package com.usercentrics.sdk

data class UsercentricsReadyStatus(val shouldCollectConsent: Boolean)
