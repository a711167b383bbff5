/*
 * Copy-on-write helpers for a trie node's flat buffer. The public functions insert or remove a
 * key/value pair, drop one slot, or replace a pair with a child node; each returns a new array and
 * leaves the receiver unchanged. indexSegment extracts 5 bits of a hash.
 */
package collections.trie

fun Array<Any?>.insertPair(index: Int, key: Any?, value: Any?): Array<Any?> {
    return copyWithPair(index, key, value)
}

fun Array<Any?>.removePair(index: Int): Array<Any?> {
    return copyWithoutPair(index)
}

fun Array<Any?>.removeElement(index: Int): Array<Any?> {
    return copyWithoutElement(index)
}

fun Array<Any?>.replaceWithNode(index: Int, end: Int, node: TrieNode): Array<Any?> {
    return copyReplacingNode(index, end, node)
}

fun indexSegment(hash: Int, shift: Int): Int {
    // Returns (hash shr shift) and 31, which is in 0..31. For example, hash 100 with shift 5 gives
    // 3.
    return hash shr shift and 0x1F
}

private fun Array<Any?>.copyWithPair(index: Int, key: Any?, value: Any?): Array<Any?> {
    val result = arrayOfNulls<Any?>(size + 2)
    this.copyInto(result, 0, 0, index)
    this.copyInto(result, index + 2, index, size)
    result[index] = key
    result[index + 1] = value
    return result
}


private fun Array<Any?>.copyWithoutPair(index: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(size - 2)
    this.copyInto(result, 0, 0, index)
    this.copyInto(result, index, index + 2, size)
    return result
}


private fun Array<Any?>.copyWithoutElement(index: Int): Array<Any?> {
    val result = arrayOfNulls<Any?>(size - 1)
    this.copyInto(result, 0, 0, index)
    this.copyInto(result, index, index + 1, size)
    return result
}

/**
 * Removes the pair at index and places node at end-2. For example, with size 6, index 0 and end 4,
 * the result has 5 slots: old slots 2 and 3, then node, then old slots 4 and 5.
 */
private fun Array<Any?>.copyReplacingNode(index: Int, end: Int, node: TrieNode): Array<Any?> {
    val result = arrayOfNulls<Any?>(size - 1)
    this.copyInto(result, 0, 0, index)
    this.copyInto(result, index, index + 2, end)
    result[end - 2] = node
    this.copyInto(result, end - 1, end, size)
    return result
}
