package parallel

import kotlinx.coroutines.Deferred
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

private suspend fun resolve(value: Any?): Any? = if (value is Deferred<*>) value.await() else value
