package app.consent.vendors

/** The ids of the vendors (from 1) that a section of the consent string allows. */
class VendorSet {

    private val ids = sortedSetOf<Int>()

    /** Where the section ended in the string it was read from. */
    var endPosition = 0
        private set

    fun add(id: Int) {
        ids.add(id)
    }

    fun contains(id: Int): Boolean = ids.contains(id)

    /** The highest vendor id in the set (0 when empty): the section covers ids 1 to it. */
    fun size(): Int = ids.lastOrNull() ?: 0

    /** Calls [action] for each id from 1 to [size] with whether the set allows it. */
    fun forEachEntry(action: (isAllowed: Boolean, id: Int) -> Unit) {
        for (id in 1..size()) action(contains(id), id)
    }

    fun setPosition(position: Int) {
        endPosition = position
    }
}
