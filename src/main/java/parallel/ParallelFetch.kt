package parallel

import app.tuple.Quadruple
import app.tuple.Quintuple
import app.tuple.Sextuple
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Awaits both deferred results; a missing deferred gives null in its place.
 */
suspend fun <A, B> Pair<Deferred<A>?, Deferred<B>?>.fetchPair(): Pair<A?, B?> =
    Pair(first?.await(), second?.await())

suspend fun <A, B, C> Triple<Deferred<A>?, Deferred<B>?, Deferred<C>?>.fetchTriple(): Triple<A?, B?, C?> =
    Triple(first?.await(), second?.await(), third?.await())

/**
 * Resolves both elements side by side: a Deferred is awaited, any other value is taken as it is.
 */
@JvmName("fetchPairOf")
suspend fun fetchPair(pair: Pair<*, *>): Pair<Any?, Any?> = coroutineScope {
    val first = async { resolve(pair.first) }
    val second = async { resolve(pair.second) }
    Pair(first.await(), second.await())
}

/**
 * A Deferred is awaited and a suspending call is made; any other value is taken as it is.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun resolve(value: Any?): Any? = when (value) {
    is Deferred<*> -> value.await()
    is Function1<*, *> -> (value as suspend () -> Any?)()
    else -> value
}

@JvmName("fetchTripleOf")
suspend fun fetchTriple(calls: Triple<*, *, *>): Triple<Any?, Any?, Any?> = coroutineScope {
    val first = async { resolve(calls.first) }
    val second = async { resolve(calls.second) }
    val third = async { resolve(calls.third) }
    Triple(first.await(), second.await(), third.await())
}

suspend fun fetchFour(calls: Quadruple<*, *, *, *>): Quadruple<Any?, Any?, Any?, Any?> = coroutineScope {
    val all = listOf(calls.first, calls.second, calls.third, calls.fourthValue).map { async { resolve(it) } }.awaitAll()
    Quadruple(all[0], all[1], all[2], all[3])
}

suspend fun fetchFive(calls: Quintuple<*, *, *, *, *>): Quintuple<Any?, Any?, Any?, Any?, Any?> = coroutineScope {
    val all = listOf(calls.first, calls.second, calls.third, calls.fourthValue, calls.fifthValue)
        .map { async { resolve(it) } }.awaitAll()
    Quintuple(all[0], all[1], all[2], all[3], all[4])
}

suspend fun fetchSix(calls: Sextuple<*, *, *, *, *, *>): Sextuple<Any?, Any?, Any?, Any?, Any?, Any?> = coroutineScope {
    val all = listOf(calls.first, calls.second, calls.third, calls.fourthValue, calls.fifthValue, calls.sixthValue)
        .map { async { resolve(it) } }.awaitAll()
    Sextuple(all[0], all[1], all[2], all[3], all[4], all[5])
}
