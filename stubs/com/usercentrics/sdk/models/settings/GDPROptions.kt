// Stand-in for the Usercentrics consent SDK's GDPR options of the extended settings (see com/usercentrics/sdk/Usercentrics.kt);
// no member of it is read here.
package com.usercentrics.sdk.models.settings

import kotlinx.serialization.Serializable

@Serializable
class GDPROptions
