// Stand-in for the Usercentrics consent SDK's links of a service (see com/usercentrics/sdk/Usercentrics.kt);
// no member of it is read here.
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
class UCURLs
