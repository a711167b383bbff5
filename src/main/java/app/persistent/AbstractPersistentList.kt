/*
 * Implements common PersistentList operations on top of primitives left to subclasses: lookups use
 * indexOf, iteration uses listIterator(index), and removal uses removeAt or the predicate
 * removeAll.
 */
package app.persistent

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlin.collections.AbstractList

internal abstract class AbstractPersistentList<E>: PersistentList<E>,
    AbstractList<E>() {

    override fun contains(element: E) = this.indexOf(element) != -1

    override fun containsAll(elements: Collection<E>) = elements.all { contains(it) }

    override fun iterator(): Iterator<E> = listIterator()

    override fun listIterator(): ListIterator<E> = listIterator(0)

    /**
     * Removes only the first match; with no match, the same instance is returned.
     */
    override fun remove(element: E): PersistentList<E> {
        val index = indexOf(element)

        return if(index != -1) {
            removeAt(index)
        } else this
    }

    override fun addAll(elements: Collection<E>): PersistentList<E> {
        val builder = builder()
        builder.addAll(elements)
        return builder.build()
    }
    override fun removeAll(elements: Collection<E>): PersistentList<E> = removeAll { elements.contains(it) }

    /**
     * Both supertypes declare subList, so the PersistentList one is chosen explicitly to return an
     * ImmutableList.
     */
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
        return super<PersistentList>.subList(fromIndex, toIndex)
    }
}
