package collections.trie

import collections.common.assertCondition

/**
 * Iterates over the trie's entries.
 *
 * @param parentIterator is passed to every returned [MapEntry].
 */
internal class EntryIterator(
    private val parentIterator: TrieIterator,
) : TrieNodeBaseIterator() {

    override fun next(): Map.Entry<Any?, Any?> {
        assertCondition(hasNextElement())
        // Index moves past the pair first, so key and value are read at index - 2 and index - 1.
        setIndex(getIndex() + 2)
        return MapEntry(
            parent = parentIterator,
            k = getBuffer()[getIndex() - 2],
            v = getBuffer()[getIndex() - 1]
        )
    }
}
