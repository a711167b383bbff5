package tags

import de.mineto.app.repository.shop.common.remote.model.RemoteTag

/**
 * A product's tags, as read from the names of its tags object.
 */
data class RemoteTags(
    val tags: List<RemoteTag>
)
