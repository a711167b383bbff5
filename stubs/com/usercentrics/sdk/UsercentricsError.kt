// Stand-in for the Usercentrics consent SDK's error (see Usercentrics.kt).
package com.usercentrics.sdk

class UsercentricsError(message: String, cause: Throwable? = null) : Exception(message, cause)
