// Stand-in for the Usercentrics consent SDK's kind of a device storage disclosure (imported by the SDK's models in the
// tree under this relocated package; see com/usercentrics/sdk/Usercentrics.kt); no kind is named here.
package disclosure

import kotlinx.serialization.Serializable

@Serializable
enum class DisclosureType
