/*
 * Holds a dispatcher and a CaldeNia repository but defines no behaviour.
 */
package bonus.usecase

import kotlinx.coroutines.CoroutineDispatcher
import repository.CaldeNiaRepository

class CaldeNiaStore(
    private val dispatcher: CoroutineDispatcher,
    private val caldeNiaRepository: CaldeNiaRepository,
) {}
