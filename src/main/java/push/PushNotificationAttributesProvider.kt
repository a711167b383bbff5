package push

import app.analytics3.UserAttribute

/**
 * The user attributes the push service segments on (app.batch.BatchUserAttributes writes them).
 */
interface PushNotificationAttributesProvider {
    fun setBooleanAttribute(tag: UserAttribute, value: Boolean)

    fun setStringAttribute(tag: UserAttribute, value: String)

    fun removeAttribute(tag: UserAttribute)
}
