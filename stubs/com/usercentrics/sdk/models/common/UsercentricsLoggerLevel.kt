// Stand-in for the Usercentrics consent SDK's log level (see com/usercentrics/sdk/Usercentrics.kt).
package com.usercentrics.sdk.models.common

enum class UsercentricsLoggerLevel { NONE, ERROR, WARNING, DEBUG }
