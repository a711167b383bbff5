// Stand-in for the Usercentrics consent SDK's consent type (see com/usercentrics/sdk/Usercentrics.kt):
// whether a consent was given explicitly or implicitly.
package com.usercentrics.sdk.models.settings

enum class UCConsentType { EXPLICIT, IMPLICIT }
