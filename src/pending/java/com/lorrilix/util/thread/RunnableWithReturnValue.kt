/*
 * Runs doRun and discards its result; the nested runnable stores one parameter through setParam
 * and passes it to its own doRun when run.
 */
package com.lorrilix.util.thread

abstract class RunnableWithReturnValue<T> : Runnable {
    abstract fun doRun(): T

    override fun run() {
        doRun()
    }

    abstract class CompletionHandlerRunnable<T> : Runnable {
        private var param: T? = null

        fun setParam(param: T) {
            this.param = param
        }

        override fun run() {
            doRun(param as T)
        }

        abstract fun doRun(param: T)
    }
}
