package common

import androidx.compose.runtime.Immutable

/**
 * A read-only list that Compose treats as stable, so a composable taking it can skip when it is unchanged.
 */
@Immutable
class StableList<T>(private val items: List<T>) : List<T> by items
