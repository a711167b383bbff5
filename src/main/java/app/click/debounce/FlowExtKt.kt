/*
 * Thin inline wrappers for setting MutableStateFlow values and for emitting into
 * MutableSharedFlow. Emits either suspend the caller or run in a coroutine launched in a new scope
 * built from a given CoroutineContext.
 */
package app.click.debounce

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * extensions for StateFlow and SharedFlow
 */
inline var <T> MutableStateFlow<T>.stateValue: T
    get() = value
    set(value) {
        this.value = value
    }

suspend inline fun <T> MutableSharedFlow<T>.emitSuspend(value: T) {
    this.emit(value)
}

/**
 * Returns at once; the launched emit suspends inside that scope if the buffer is full. The scope
 * is not kept, so only a Job in the context can cancel it.
 */
inline fun <T> MutableSharedFlow<T>.emitInScope(value: T, coroutineContext: CoroutineContext) {
    CoroutineScope(coroutineContext).launch {
        emitSuspend(value)
    }
}

/**
 * Emits in list order, and each emit suspends until it is accepted.
 */
suspend inline fun <T> MutableSharedFlow<T>.emitAll(value: List<T>) {
    value.forEach { this.emit(it) }
}

inline fun <T> MutableSharedFlow<T>.emitAllInScope(states: List<T>, coroutineContext: CoroutineContext) {
    CoroutineScope(coroutineContext).launch {
        emitAll(states)
    }
}

/**
 * Skips the write when the new value equals the current one.
 */
inline fun <T> MutableStateFlow<T>.setValueIfChanged(newValue: T) {
    if (value != newValue) {
        this.stateValue = newValue
    }
}

/**
 * The extension and the top-level setStateValue would both compile to the same JVM signature, so
 * distinct JvmNames keep them from clashing.
 */
@JvmName("setStateFlowValue")
inline fun <T> MutableStateFlow<T>.setStateValue(value: T) {
    this.value = value
}

@JvmName("setValueOf")
inline fun <T> setStateValue(stateFlow: MutableStateFlow<T>, value: T) {
    stateFlow.value = value
}
