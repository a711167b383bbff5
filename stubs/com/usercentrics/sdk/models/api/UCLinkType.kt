// Stand-in for the Usercentrics consent SDK's kind of a legal link (see com/usercentrics/sdk/Usercentrics.kt);
// no kind is named here.
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
enum class UCLinkType
