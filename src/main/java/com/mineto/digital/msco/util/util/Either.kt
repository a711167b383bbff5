/*
 * Holds either a Left or a Right value; ifLeft and ifRight run their callback only for the
 * matching side and return this same instance, so calls can be chained.
 */
package com.mineto.digital.msco.util.util

sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    fun ifLeft(func: (L) -> Unit): Either<L, R> {
        if (this is Left<*>) {
            func(this.value as L)
        }
        return this
    }

    fun ifRight(func: (R) -> Unit): Either<L, R> {
        if (this is Right<*>) {
            func(this.value as R)
        }
        return this
    }

    /**
     * Folds both sides into one type T by calling exactly one lambda, picked by the subclass.
     */
    internal fun <T> map(mapLeft: (L) -> T, mapRight: (R) -> T) = when (this) {
        is Left<*> -> mapLeft(this.value as L)
        is Right<*> -> mapRight(this.value as R)
    }

    companion object {
        fun <L> left(value: L) = Left(value)
        fun <R> right(value: R) = Right(value)
    }
}
