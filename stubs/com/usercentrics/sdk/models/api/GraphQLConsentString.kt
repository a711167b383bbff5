// Stand-in for the Usercentrics consent SDK's consent string sent with saved consents (see com/usercentrics/sdk/Usercentrics.kt);
// no member of it is read here.
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal class GraphQLConsentString
