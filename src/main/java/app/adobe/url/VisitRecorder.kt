/*
 * Records a page visit in the page store. It switches to the given dispatcher first and passes the
 * redirect's shortcut type by its name string.
 */
package app.adobe.url

import app.shortcut.ShortcutType
import visits.PageStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VisitRecorder(
    private val dispatcher: CoroutineDispatcher,
    private val visitRepository: PageStore,
) {

    suspend fun recordVisit(
        redirectType: ShortcutType,
    ) = withContext(dispatcher) {
        visitRepository.recordVisit(
            shortcutType = redirectType.name,
        )
    }

}
