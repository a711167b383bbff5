package app.resulttuples

import app.tuple.Quadruple
import app.tuple.Quintuple
import app.tuple.Sextuple

/**
 * Packs calls into a tuple in argument order, for the parallel fetch of the same arity.
 */
object ResultTuples {
    fun <A, B> pair(f1: A, f2: B): Pair<A, B> = Pair(f1, f2)
    fun <A, B, C> triple(f1: A, f2: B, f3: C): Triple<A, B, C> = Triple(f1, f2, f3)
    fun <A, B, C, D> quadruple(f1: A, f2: B, f3: C, f4: D): Quadruple<A, B, C, D> = Quadruple(f1, f2, f3, f4)
    fun <A, B, C, D, E> quintuple(f1: A, f2: B, f3: C, f4: D, f5: E): Quintuple<A, B, C, D, E> =
        Quintuple(f1, f2, f3, f4, f5)
    fun <A, B, C, D, E, F> sextuple(f1: A, f2: B, f3: C, f4: D, f5: E, f6: F): Sextuple<A, B, C, D, E, F> =
        Sextuple(f1, f2, f3, f4, f5, f6)
}
