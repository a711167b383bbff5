// Stand-in for the Usercentrics consent SDK's shaded colour of the customization (see com/usercentrics/sdk/Usercentrics.kt);
// no member of it is read here.
package com.usercentrics.sdk.ui.color

import kotlinx.serialization.Serializable

@Serializable
class UCShadedColor
