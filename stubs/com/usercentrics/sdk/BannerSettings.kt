// Stand-in for the Usercentrics consent SDK's banner settings (see Usercentrics.kt).
package com.usercentrics.sdk

data class BannerSettings(val firstLayerStyleSettings: FirstLayerStyleSettings? = null)

data class FirstLayerStyleSettings(val layout: UsercentricsLayout? = null)

sealed class UsercentricsLayout {
    object Sheet : UsercentricsLayout()
}
