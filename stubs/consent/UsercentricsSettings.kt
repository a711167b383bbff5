// Stand-in for the Usercentrics consent SDK's settings of its own consent screen
// (com.usercentrics.sdk.UsercentricsActivity; see com/usercentrics/sdk/Usercentrics.kt).
package consent

import com.usercentrics.sdk.BannerSettings
import com.usercentrics.sdk.UsercentricsOptions

/** The settings id the screen loads, the SDK's options and how its view looks. */
class UsercentricsSettings(
    val settingsId: String,
    val options: UsercentricsOptions? = null,
    val viewSettings: BannerSettings? = null,
)
