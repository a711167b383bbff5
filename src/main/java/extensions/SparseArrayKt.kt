/*
 * Builds a new SparseArray with the same keys, passing each value through modifier and leaving the
 * source unchanged.
 */
package extensions

import android.util.SparseArray

fun <T, R> SparseArray<T>.mapValues(modifier: (T) -> R): SparseArray<R> {
    val namesIterator = SparseArray<R>(size())

    (0 until size()).forEach { index ->
        val key = keyAt(index)
        val value = modifier(valueAt(index))
        namesIterator.put(key, value)
    }

    return namesIterator
}
