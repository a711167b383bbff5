// Stand-in for the Usercentrics consent SDK's TCF 2 block of the settings API answer (see com/usercentrics/sdk/Usercentrics.kt);
// no member of it is read here.
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal class ApiTCF2
