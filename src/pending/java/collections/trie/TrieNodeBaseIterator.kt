package collections.trie

import collections.common.assertCondition

/**
 * Base class which implements common functionality for all iterators traversing [TrieNode] structure.
 *
 * A node buffer holds key/value entries in `[0, limit)` followed by child [TrieNode] objects in
 * `[limit, buffer.size)`: the entries are visited first, the child nodes afterwards.
 */
internal abstract class TrieNodeBaseIterator : Iterator<Any?> {
    /**
     * Until reset is called, the iterator sits on the empty node's buffer with limit and index 0,
     * so hasNext is false.
     */
    private var buffer = TrieNode.EMPTY.buffer
    private var limit = 0
    private var index = 0

    internal fun currentItem() : Any? {
        assertCondition(hasNextElement())
        return buffer[index]
    }

    internal fun currentNode() : TrieNode {
        assertCondition(hasNextNode())
        return buffer[index] as TrieNode
    }

    protected fun getBuffer() = buffer

    protected fun getIndex() = index

    fun hasNextElement(): Boolean =
        index < limit

    fun hasNextNode(): Boolean {
        // Only valid once the entry part is used up; an index below limit still points at a key.
        assertCondition(index >= limit)
        return index < buffer.size
    }

    fun skipEntry() {
        assertCondition(hasNextElement())
        // One entry spans two slots, key then value.
        index += 2
    }

    /**
     * Counts only entries in [0, limit); child nodes past limit are not reported here.
     */
    override fun hasNext() = hasNextElement()

    fun advanceIndex() {
        assertCondition(hasNextNode())
        // Each child node takes a single slot.
        index++
    }

    /**
     * Initialize with a node buffer.
     *
     * @param buffer is a trie node's buffer which contains references to children and actual values as list of entries
     * @param limit end of the entries part of the [buffer]: entries occupy `[0, limit)` as key/value pairs,
     * child nodes occupy `[limit, buffer.size)`.
     */
    fun reset(buffer: Array<Any?>, limit: Int) {
        resetWithIndex(buffer, limit, 0)
    }

    /**
     * Initialize with a node buffer and an [index] which enumerates elements inside that buffer.
     * For more details refer to [reset] method.
     */
    fun resetWithIndex(buffer: Array<Any?>, limit: Int, index: Int) {
        this.buffer = buffer
        this.limit = limit
        this.index = index
    }

    protected fun setIndex(value: Int) {
        index = value
    }
}
