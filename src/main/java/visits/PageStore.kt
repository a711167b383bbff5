package visits

import app.dispatchers.TransferResult
import app.visit.Visit
import app.visit.local.VisitLocalSource
import java.util.UUID

/**
 * The visits the user made to the app's parts, kept on the device.
 */
class PageStore(private val localSource: VisitLocalSource) {

    /**
     * Success holds the last [count] visits, oldest first.
     */
    suspend fun getRecentVisits(count: Int): TransferResult = localSource.getRecentVisits(count)

    suspend fun recordVisit(shortcutType: String): TransferResult =
        localSource.addVisit(Visit(UUID.randomUUID().toString(), shortcutType))
}
