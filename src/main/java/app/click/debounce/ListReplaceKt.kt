package app.click.debounce

/**
 * Puts newItem in place of every element equal to oldItem, keeping the list's order.
 */
fun <T> replaceAllElements(elements: MutableList<T>, oldItem: T, newItem: T) {
    elements.replaceAll { if (it == oldItem) newItem else it }
}
