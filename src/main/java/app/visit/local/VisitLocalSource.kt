/*
 * Stores visits in an ObjectBox box and reads back the most recent ones, running both through
 * runAsyncOutcome so callers get TransferResult values.
 */
package app.visit.local

import app.concurrent2.error
import app.concurrent2.runAsyncOutcome
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.visit.Visit
import de.mineto.app.repository.tracking.visit.local.model.LocalVisit
import io.objectbox.Box
import kotlin.math.max

class VisitLocalSource(private val boxStore: Box<LocalVisit>) {

  // The last [count] stored visits
  private fun loadRecentVisits(count: Int) = with(boxStore.all) {
    // Takes the tail of the list from all: with 10 stored and count 3 it keeps indices 7 to 9, and
    // a count above the size starts at 0.
    subList(max(0, size - count), size).map { Visit(it.id, it.channel) }
  }

  private fun saveVisit(visit: Visit): Long = boxStore.put(LocalVisit(visit.id, visit.channel))

  suspend fun getRecentVisits(count: Int) = runAsyncOutcome { loadRecentVisits(count) }

  suspend fun addVisit(visit: Visit) =
      when (val saveResult = runAsyncOutcome { saveVisit(visit) }) {
        is TransferResult.Success -> {
          try {
            (saveResult.data as Number).toLong()
            TransferResult.success(visit)
          } catch (e: Exception) {
            TransferResult.error(e)
          }
        }
        is TransferResult.Failure -> TransferResult.Failure(saveResult.status, saveResult.error)
      }
}
