/*
 * Holds one push topic: its title, description, key, whether it is personalized, and a mutable
 * subscription flag, with value equality over all five properties.
 */
package app.topics.model

class PushTopic(
    val title: String,
    val description: String,
    var isSubscribed: Boolean,
    val key: String,
    val isPersonalizedTopic: Boolean = false,
) {
    /**
     * Equality includes isSubscribed, which is a var, so changing the flag changes both equals and
     * hashCode; the flag must not change while the topic is held as a key in a hash-based set or
     * map.
     */
    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        val that = other as? PushTopic ?: return false
        return title == that.title && description == that.description && isSubscribed == that.isSubscribed && key == that.key && isPersonalizedTopic == that.isPersonalizedTopic
    }

    override fun hashCode(): Int {
        // Folds the fields into the hash in declaration order with the multiplier 31, over the
        // same five fields that equals compares.
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + isSubscribed.hashCode()
        result = 31 * result + key.hashCode()
        result = 31 * result + isPersonalizedTopic.hashCode()
        return result
    }

    override fun toString(): kotlin.String {
        return "PushTopic(title=" + title + ", description=" + description + ", isSubscribed=" + isSubscribed + ", key=" + key + ", isPersonalizedTopic=" + isPersonalizedTopic + ")"
    }
}
