/*
 * Small helpers for mutable lists, sets, nullable collections and char sequences.
 */
package app.util

/**
 * Returns false and leaves the list unchanged when the element is already present.
 */
internal fun <T> MutableList<T>.addIfAbsent(element: T): Boolean {
    return if (!contains(element)) {
        add(element)
    } else {
        false
    }
}

internal inline fun <T> Collection<T>?.nullIfEmpty(): Collection<T>? = if (isNullOrEmpty()) null else this

internal fun Iterable<CharSequence>.filterNotBlank(): List<CharSequence> =
    filterNot { it.isBlank() }

internal fun <T> MutableSet<T>.addOrRemove(
    element: T,
    shouldAdd: Boolean,
): Boolean =
    if (shouldAdd) add(element) else remove(element)
