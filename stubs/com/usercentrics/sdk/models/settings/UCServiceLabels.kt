// Stand-in for the Usercentrics consent SDK's service labels (see com/usercentrics/sdk/Usercentrics.kt);
// no member of it is read here.
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
class UCServiceLabels
