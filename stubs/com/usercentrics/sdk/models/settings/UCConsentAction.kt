// Stand-in for the Usercentrics consent SDK's consent action (see com/usercentrics/sdk/Usercentrics.kt):
// what a consent history entry was recorded for, as the SDK documents it.
package com.usercentrics.sdk.models.settings

enum class UCConsentAction {
    ACCEPT_ALL_SERVICES,
    DENY_ALL_SERVICES,
    ESSENTIAL_CHANGE,
    INITIAL_PAGE_LOAD,
    NON_EU_REGION,
    SESSION_RESTORED,
    TCF_STRING_CHANGE,
    UPDATE_SERVICES,
}
