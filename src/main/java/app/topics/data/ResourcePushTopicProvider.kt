/*
 * Supplies two title-and-message label pairs read from string resources through the given context:
 * the primary pair from the personalized topic strings and the secondary pair from the
 * non-targeted ones.
 */
package app.topics.data

import android.content.Context
import app.model.BookingLabels
import app.model.DualProvider
import app.model.ExpiredLabels
import resources.StringResources

class ResourcePushTopicProvider(private val context: Context) : DualProvider {
    
    /**
     * This is a getter rather than a stored value, so each read builds a new object with fresh
     * getString calls.
     */
    override val primary: ExpiredLabels
        get() = ExpiredLabels(
            title = context.getString(StringResources.personalizedTopicTitle),
            message = context.getString(StringResources.personalizedTopicDescription)
        )

    override val secondary: BookingLabels
        get() = BookingLabels(
            title = context.getString(StringResources.nontargetedTopicTitle),
            message = context.getString(StringResources.nontargetedTopicDescription)
        )
}
