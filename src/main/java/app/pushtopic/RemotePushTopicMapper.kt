/*
 * Copies each remote push topic field by field into a PushTopic, keeping input order; empty input
 * gives an empty list.
 */
package app.pushtopic

import app.topics.model.PushTopic
import de.mineto.app.repository.pushnotification.remote.model.RemotePushTopic

class RemotePushTopicMapper {

    fun mapToPushTopics(remoteTopics: List<RemotePushTopic>) = remoteTopics.map {
        with(it) {
            PushTopic(title = title, description = description, isSubscribed = isSubscribed, key = key)
        }
    }.toList()
}
