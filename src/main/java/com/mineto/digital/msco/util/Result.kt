/*
 * Sealed result type in which Success carries a value and Error short-circuits. map and flatMap
 * transform only a Success and return every other instance unchanged, cast to the new type.
 * onSuccess and onError run side effects and return the same instance, so calls can be chained.
 * getOrThrow unwraps a Success, or throws whatever the provider builds from an Error.
 */
package com.mineto.digital.msco.util

sealed class Result<out T> {

    fun <R> map(mapping: (T) -> R): Result<R> {
        return if (this is Success) {
            Success(mapping(this.value))
        } else {
            @Suppress("UNCHECKED_CAST")
            this as Result<R>
        }
    }

    fun <R> flatMap(mapping: (T) -> Result<R>): Result<R> {
        return if (this is Success) {
            mapping(this.value)
        } else {
            @Suppress("UNCHECKED_CAST")
            this as Result<R>
        }
    }

    /**
     * Any non-Success returns false without calling check.
     */
    fun checkIfSuccess(check: (T) -> Boolean): Boolean {
        return this is Success && check(this.value)
    }

    fun onSuccess(action: (T) -> Unit): Result<T> {
        if (this is Success) {
            action(this.value)
        }
        return this
    }

    fun onError(action: (Error) -> Unit): Result<T> {
        if (this is Error) {
            action(this)
        }
        return this
    }

    @Throws(Throwable::class)
    fun getOrThrow(throwableProvider: (Error) -> Throwable): T {
        // The else branch covers any Result that is neither Success nor Error.
        return when (this) {
            is Success -> this.value
            is Error -> throw throwableProvider(this)
            else -> throw IllegalStateException("Not a terminal state: $this")
        }
    }

    companion object {

        fun <T> success(data: T): Success<T> {
            return Success(data)
        }

        /**
         * Builds a plain Error rather than a subtype, so its text resolves to the unknown-error
         * message.
         */
        fun error(message: String, cause: Throwable? = null): Error {
            return Error(message, cause)
        }
    }
}
