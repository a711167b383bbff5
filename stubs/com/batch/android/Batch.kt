/*
 * Stand-in for the Batch push/engagement SDK (com.batch.android), which the registry does not
 * serve; written from the app's callers only. It talks to no server: configuration, the user's
 * identifier, attributes, tags and tracked events are kept in memory, so the app's push screens and
 * opt-in flows run and can be checked; no push message ever arrives.
 */
package com.batch.android

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** The SDK's configuration: the API key the app was set up with. */
class Config(val apiKey: String)

/** Data attached to a tracked event. */
class BatchEventData {
    val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): BatchEventData = apply { values[key] = value }
}

/** Receives the user's tag collections (collection name to tags). */
interface BatchTagCollectionsFetchListener {
    fun onSuccess(tagCollections: Map<String, Set<String>>)
    fun onError()
}

/** Batch's activity callbacks; the stand-in only follows which activity is started. */
class BatchActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        Batch.currentActivity = activity
    }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        if (Batch.currentActivity === activity) Batch.currentActivity = null
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/** Edits the user's data; nothing changes until [save]. */
class BatchUserDataEditor internal constructor() {
    private val edits = ArrayList<(Batch.UserData) -> Unit>()

    fun setIdentifier(identifier: String?): BatchUserDataEditor = apply { edits += { it.identifier = identifier } }

    fun setAttribute(key: String, value: Any?): BatchUserDataEditor = apply { edits += { it.attributes[key] = value } }

    fun removeAttribute(key: String): BatchUserDataEditor = apply { edits += { it.attributes.remove(key) } }

    /** Like Batch, tags are kept lowercased. */
    fun addTag(collection: String, tag: String): BatchUserDataEditor =
        apply { edits += { it.tags.getOrPut(collection) { LinkedHashSet() }.add(tag.lowercase()) } }

    fun removeTag(collection: String, tag: String): BatchUserDataEditor =
        apply { edits += { it.tags[collection]?.remove(tag.lowercase()) } }

    fun save() {
        synchronized(Batch.userData) { edits.forEach { it(Batch.userData) } }
        edits.clear()
    }
}

object Batch {

    /** What the SDK would hold for the installation's user. */
    class UserData {
        var identifier: String? = null
        val attributes = LinkedHashMap<String, Any?>()
        val tags = LinkedHashMap<String, MutableSet<String>>()
        val events = ArrayList<Triple<String, String?, BatchEventData?>>()
    }

    internal val userData = UserData()

    @Volatile
    var config: Config? = null
        private set

    @Volatile
    var findMyInstallationEnabled: Boolean = true
        private set

    @Volatile
    internal var currentActivity: Activity? = null

    /** The last intent handed over by an activity (a push opening the app would be read from it). */
    @Volatile
    var lastIntent: Intent? = null
        private set

    @JvmStatic
    fun setConfig(config: Config) {
        this.config = config
    }

    @JvmStatic
    fun setFindMyInstallationEnabled(enabled: Boolean) {
        findMyInstallationEnabled = enabled
    }

    @JvmStatic
    fun onNewIntent(activity: Activity, intent: Intent) {
        lastIntent = intent
    }

    object User {
        @JvmStatic
        fun editor(): BatchUserDataEditor = BatchUserDataEditor()

        @JvmStatic
        @JvmOverloads
        fun trackEvent(event: String, label: String? = null, data: BatchEventData? = null) {
            synchronized(userData) { userData.events += Triple(event, label, data) }
        }

        @JvmStatic
        fun fetchTagCollections(context: Context, listener: BatchTagCollectionsFetchListener) {
            val copy = synchronized(userData) { userData.tags.mapValues { it.value.toSet() } }
            listener.onSuccess(copy)
        }

        /** The user's data as saved so far. */
        @JvmStatic
        fun data(): UserData = userData
    }

    object Push {
        private val channelsManager = ChannelsManager()

        @JvmStatic
        fun getChannelsManager(): ChannelsManager = channelsManager
    }

    /** Which notification channel Batch posts to. */
    class ChannelsManager internal constructor() {
        var channelIdOverride: String? = null
            private set
        var channelName: String? = null
            private set

        fun setChannelIdOverride(channelId: String) {
            channelIdOverride = channelId
        }

        fun setChannelName(context: Context, nameResId: Int) {
            channelName = context.getString(nameResId)
        }
    }
}
