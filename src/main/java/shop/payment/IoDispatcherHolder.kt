/*
 * Wraps a coroutine dispatcher in a private field with no accessor.
 */
package shop.payment

import kotlinx.coroutines.CoroutineDispatcher

class IoDispatcherHolder(
    private val io: CoroutineDispatcher,
)
