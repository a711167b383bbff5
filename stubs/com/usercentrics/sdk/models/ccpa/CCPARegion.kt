// Stand-in for the Usercentrics consent SDK's CCPA region (see com/usercentrics/sdk/Usercentrics.kt);
// no region is named here.
package com.usercentrics.sdk.models.ccpa

import kotlinx.serialization.Serializable

@Serializable
enum class CCPARegion
