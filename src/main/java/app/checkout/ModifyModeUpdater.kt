/*
 * Writes whether order-modify info should be shown to the order modify store, on the given
 * dispatcher.
 */
package app.checkout

import app.ordermodify.prefs.OrderModifyInfoStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ModifyModeUpdater(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val orderModifyRepository: OrderModifyInfoStore,
) {
    /**
     * The store call's result is dropped, so update always returns Unit.
     */
    suspend fun update(isModify: Boolean) {
        withContext(coroutineDispatcher) {
            orderModifyRepository.setShowOrderModifyInfo(isModify)
        }
    }
}
