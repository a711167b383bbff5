/*
 * Writes each push attribute change through the Batch user data editor under the attribute's id
 * and saves it at once, so no change waits for a later call.
 */
package app.batch

import app.analytics3.UserAttribute
import com.batch.android.BatchUserDataEditor
import push.PushNotificationAttributesProvider

internal class BatchUserAttributes(
    private val batchUserEditor: BatchUserDataEditor,
) : PushNotificationAttributesProvider {

    /**
     * The Boolean and String overloads differ only in the value type handed to the editor.
     */
    override fun setBooleanAttribute(tag: UserAttribute, value: Boolean) {
        batchUserEditor.setAttribute(tag.id, value).save()
    }

    override fun setStringAttribute(tag: UserAttribute, value: String) {
        batchUserEditor.setAttribute(tag.id, value).save()
    }

    override fun removeAttribute(tag: UserAttribute) {
        batchUserEditor.removeAttribute(tag.id).save()
    }
}
