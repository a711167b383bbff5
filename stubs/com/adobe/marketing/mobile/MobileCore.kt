/*
 * Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile), which the
 * registry doesn't serve: just the members the app calls. It records nothing and sends nothing to
 * any server; the privacy status, and the actions tracked (name and context data), are kept in memory.
 */
package com.adobe.marketing.mobile

import android.app.Application

fun interface AdobeCallback<T> {
    fun call(value: T)
}

enum class MobilePrivacyStatus {
    OPT_IN,
    OPT_OUT,
    UNKNOWN
}

/** A callback that is also told of failures. */
interface AdobeCallbackWithError<T> : AdobeCallback<T> {
    fun fail(error: AdobeError?)
}

enum class AdobeError(val errorName: String, val errorCode: Int) {
    UNEXPECTED_ERROR("general.unexpected", 0),
    CALLBACK_TIMEOUT("general.callback.timeout", 1),
    CALLBACK_NULL("general.callback.null", 2),
    EXTENSION_NOT_INITIALIZED("general.extension.not.initialized", 11)
}

object MobileCore {
    private var privacyStatus = MobilePrivacyStatus.UNKNOWN

    @JvmStatic
    fun setApplication(application: Application) {}

    @JvmStatic
    fun setPrivacyStatus(status: MobilePrivacyStatus) {
        privacyStatus = status
    }

    @JvmStatic
    fun getPrivacyStatus(callback: AdobeCallback<MobilePrivacyStatus>) {
        callback.call(privacyStatus)
    }

    @JvmStatic
    fun lifecycleStart(additionalContextData: Map<String, String>?) {}

    @JvmStatic
    fun lifecyclePause() {}

    /** The actions tracked so far, in order. */
    @JvmStatic
    val trackedActions: MutableList<Pair<String, Map<String, String?>?>> = mutableListOf()

    @JvmStatic
    fun trackAction(action: String, contextData: Map<String, String?>?) {
        trackedActions.add(action to contextData)
    }

    @JvmStatic
    fun trackState(state: String, contextData: Map<String, String?>?) {}
}

object Analytics {
    @JvmStatic
    fun sendQueuedHits() {}
}

object Identity {
    /** No Experience Cloud id without the SDK: answers null. */
    @JvmStatic
    fun getExperienceCloudId(callback: AdobeCallback<String?>) {
        callback.call(null)
    }

    /** No visitor ids without the SDK: answers the url as given. */
    @JvmStatic
    fun appendVisitorInfoForURL(baseURL: String, callback: AdobeCallback<String?>) {
        callback.call(baseURL)
    }
}
