/*
 * Combines the two TransferResult flows of the pair, passing each latest pair of values through
 * combinePairWith with the given transform.
 */
package flow.result

import app.concurrent2.combinePairWith
import app.dispatchers.TransferResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

fun Pair<Flow<TransferResult>, Flow<TransferResult>>.combinePairs(
    transform: (Any, Any?) -> Any
): Flow<*> = combine(
    first,
    second
) { a, b ->
    Pair(a, b).combinePairWith(transform)
}
