// Stand-in for the Usercentrics consent SDK's TCF scope (imported by the SDK's models in the tree under this relocated
// package; see com/usercentrics/sdk/Usercentrics.kt); no scope is named here.
package tcf

import kotlinx.serialization.Serializable

@Serializable
enum class TCFScope
