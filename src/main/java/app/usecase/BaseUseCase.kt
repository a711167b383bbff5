/*
 * Keeps a coroutine dispatcher and a SuspendRequests repository as private constructor properties.
 */
package app.usecase

import app.zalnevio.SuspendRequests
import kotlinx.coroutines.CoroutineDispatcher

class BaseUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: SuspendRequests
)
