package push

import app.analytics3.UserAttribute

/** The user's attributes at the push provider, by which it picks who gets which notifications. */
interface PushNotificationAttributesProvider {
    fun setBooleanAttribute(tag: UserAttribute, value: Boolean)

    fun setStringAttribute(tag: UserAttribute, value: String)

    fun removeAttribute(tag: UserAttribute)
}
