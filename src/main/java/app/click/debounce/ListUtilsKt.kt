/*
 * Replaces, in place, every element equal to old with new.
 */
package app.click.debounce

import java.util.Collections

fun <T> MutableList<T>.replaceAllElements(old: T, new: T) {
    Collections.replaceAll(this, old, new)
}
