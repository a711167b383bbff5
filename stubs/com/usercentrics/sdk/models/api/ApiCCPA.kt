// Stand-in for the Usercentrics consent SDK's CCPA block of the settings API answer (see com/usercentrics/sdk/Usercentrics.kt);
// no member of it is read here.
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal class ApiCCPA
