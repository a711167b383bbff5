/*
 * Holds a value local whose initializer always returns a null set.
 */
package app.lazy

import locals.ValueLocals

object LazySets {
    val lazySets = ValueLocals.localOf(SetInitializer)

    private object SetInitializer : () -> Set<*>? {
        override fun invoke(): Set<*>? = null
    }
}
