package app.dispatchers

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a result that comes typed as Any? (a cache or store answer read through Java) as the
 * TransferResult it is.
 */
suspend fun FlowCollector<TransferResult>.emitResult(result: Any?) = emit(result as TransferResult)
