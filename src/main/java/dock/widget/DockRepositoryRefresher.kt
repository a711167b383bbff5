/*
 * Refreshing here means asking the sync service to cancel its sync.
 */
package dock.widget

import app.sync2.SyncService

class DockRepositoryRefresher(
        private val repository: SyncService
){
    fun refresh() {
        repository.cancelSync()
    }
}
