package common

import androidx.compose.runtime.Immutable

/**
 * A read-only list that Compose treats as stable, so composables taking it skip recomposition
 * while the same list is passed.
 */
@Immutable
class StableList<T>(private val items: List<T>) : List<T> by items
