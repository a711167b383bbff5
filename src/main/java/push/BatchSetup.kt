/*
 * Configures the Batch push SDK at startup: it builds the config from the API key string resource,
 * registers Batch's activity lifecycle helper, turns off find-my-installation, and sends Batch
 * pushes to the "default_channel" channel with a localized name.
 */
package push

import android.app.Application
import resources.StringResources
import com.batch.android.Batch
import com.batch.android.BatchActivityLifecycleHelper
import com.batch.android.Config
import notifications.NotificationStrings

fun configure(application: Application) {
    val batchConfig = Config(application.getString(StringResources.BATCH_API_KEY))
    Batch.setConfig(batchConfig)
    val activityLifecycleHelper = BatchActivityLifecycleHelper()
    application.registerActivityLifecycleCallbacks(activityLifecycleHelper)
    Batch.setFindMyInstallationEnabled(false)
    // This is the same channel id that PushNotifier creates and builds its notifications on, so
    // both paths share one user-visible channel.
    Batch.Push.getChannelsManager().setChannelIdOverride("default_channel")
    val channelsManager = Batch.Push.getChannelsManager()
    val applicationContext = application.applicationContext
    channelsManager.setChannelName(applicationContext, NotificationStrings.CHANNEL_NAME)
}
