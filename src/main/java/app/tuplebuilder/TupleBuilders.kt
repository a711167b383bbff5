/*
 * tupleOf packs five or six arguments, in order, into a Quintuple or Sextuple, and the argument
 * count picks the overload.
 */
package app.tuplebuilder

import app.tuple.Quintuple
import app.tuple.Sextuple

fun <A, B, C, D, E> tupleOf(a: A, b: B, c: C, d: D, e: E): Quintuple<A, B, C, D, E> = Quintuple(a, b, c, d, e)

fun <A, B, C, D, E, F> tupleOf(a: A, b: B, c: C, d: D, e: E, f: F): Sextuple<A, B, C, D, E, F> =
    Sextuple(a, b, c, d, e, f)
