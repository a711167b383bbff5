// Stand-in for the Usercentrics consent SDK's CCPA first layer variant (see com/usercentrics/sdk/Usercentrics.kt);
// no variant is named here.
package com.usercentrics.sdk.models.ccpa

import kotlinx.serialization.Serializable

@Serializable
enum class CCPAFirstLayerVariant
