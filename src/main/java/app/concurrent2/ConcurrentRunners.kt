/*
 * Runs two to six suspending lambdas as one unit and returns a single TransferResult. Each runner
 * packs its lambdas into a tuple with ResultTuples and hands the tuple to the matching parallel
 * fetch method. It then reduces the fetched tuple with the matching combine method.
 */
package app.concurrent2

import app.dispatchers.TransferResult
import app.resulttuples.ResultTuples

object ConcurrentRunners {

    /**
     * A to F only type the lambdas; the result is a plain TransferResult, so those types do not
     * reach the caller.
     */
    suspend fun <A, B> runPair(
        f1: suspend () -> A,
        f2: suspend () -> B
    ): TransferResult {
        val calls = ResultTuples.pair(f1, f2)
        return parallel.fetchPair(calls).combinePair()
    }

    suspend fun <A, B, C> runTriple(
        f1: suspend () -> A,
        f2: suspend () -> B,
        f3: suspend () -> C
    ): TransferResult {
        val calls = ResultTuples.triple(f1, f2, f3)
        return parallel.fetchTriple(calls).combineTriple()
    }

    suspend fun <A, B, C, D> runQuad(
        f1: suspend () -> A,
        f2: suspend () -> B,
        f3: suspend () -> C,
        f4: suspend () -> D
    ): TransferResult {
        val calls = ResultTuples.quadruple(f1, f2, f3, f4)
        return parallel.fetchFour(calls).combineFour()
    }

    suspend fun <A, B, C, D, E> runFive(
        f1: suspend () -> A,
        f2: suspend () -> B,
        f3: suspend () -> C,
        f4: suspend () -> D,
        f5: suspend () -> E
    ): TransferResult {
        val calls = ResultTuples.quintuple(f1, f2, f3, f4, f5)
        return parallel.fetchFive(calls).combineFive()
    }

    suspend fun <A, B, C, D, E, F> runSix(
        f1: suspend () -> A,
        f2: suspend () -> B,
        f3: suspend () -> C,
        f4: suspend () -> D,
        f5: suspend () -> E,
        f6: suspend () -> F
    ): TransferResult {
        val calls = ResultTuples.sextuple(f1, f2, f3, f4, f5, f6)
        return parallel.fetchSix(calls).combineSix()
    }
}
