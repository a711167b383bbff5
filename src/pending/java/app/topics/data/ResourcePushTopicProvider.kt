package app.topics.data

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

/**
 * Both getters read from resources on every access, so each read builds a new label object from
 * the context's current strings.
 */
class ResourcePushTopicProvider(private val context: Context) : DualProvider {
    
    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            personalizedTopicTitle = context.getString(StringResources.personalizedTopicTitle),
            personalizedTopicDescription = context.getString(StringResources.personalizedTopicDescription)
        )

    override val secondary: BookingLabels
        get() = BookingLabels(
            nontargetedTopicTitle = context.getString(StringResources.nontargetedTopicTitle),
            nontargetedTopicDescription = context.getString(StringResources.nontargetedTopicDescription)
        )
}
