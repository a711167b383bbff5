// Stand-in for the Usercentrics consent SDK's labels of the settings API answer (see com/usercentrics/sdk/Usercentrics.kt):
// only the categories label, which the settings read.
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiLabels(
    val categories: String? = null
)
