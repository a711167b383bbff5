/*
 * Internal helpers for filtering and testing strings, checking collection size, and sorting by a
 * string key.
 */
package collections

internal fun filterNonEmpty(vararg elements: String): Array<String> {
    return elements.filter {
        it.isNotEmpty()
    }.toTypedArray()
}

internal fun String?.nullIfBlank(): String? {
    return if (this != null && this.isEmpty())
        null
    else
        this
}

internal val Collection<*>.hasMoreThanOne: Boolean
    get() = size > 1

// Sorts by the selected key, either in natural order or ignoring case
internal fun <T> Iterable<T>.sortedBySelector(useNaturalOrder: Boolean = false, selector: (T) -> String): List<T> =
    if(useNaturalOrder)
        /**
         * Natural order uses String.compareTo, so "b","B","a" gives B, a, b; case-insensitive
         * gives a, b, B.
         */
        sortedWith(compareBy { selector(it) })
    else
        sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { selector(it) })
