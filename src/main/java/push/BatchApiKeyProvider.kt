package push

import android.content.Context
import resources.StringResources

/** The push provider's API key the push id is registered for. */
interface BatchApiKeyProvider {
    fun apiKey(): String
}

/** The key from the app's resources (as push.BatchSetup configures the push provider with it). */
class BatchApiKeyProviderImpl(private val context: Context) : BatchApiKeyProvider {
    override fun apiKey(): String = context.getString(StringResources.BATCH_API_KEY)
}
