/*
 * Merges a tuple whose elements are TransferResult values into one TransferResult. Each function
 * tests the elements in slot order and returns the first Failure it meets, so an earlier failure
 * hides any later one. When every element is a Success, their data are put into a tuple of the
 * same size, or handed to a block. The pair, triple and four-element forms return a generic error
 * for null elements and copy a failure's status and error into a new Failure. The five and
 * six-element forms have no null check and return the failing element itself.
 */
package app.concurrent2

import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import app.dispatchers.TransferResult.Failure
import app.dispatchers.TransferResult.Success
import app.tuple.Quadruple
import app.tuple.Quintuple
import app.tuple.Sextuple
import app.tuplebuilder.tupleOf

/**
 * Collection of combine functions that merge tuples of results into one result.
 *
 * 1. collapse to one failure.
 * 2. verify the results in the tuple are not null
 * 3. return success with tuple
 */
@Suppress("UNCHECKED_CAST")
fun Pair<*, *>.combinePair() : TransferResult {
    return if (first == null || second == null) {
        TransferResult.error("Failure happened while combining transforms")
    } else {
        // Elements must be TransferResult values: these casts sit outside the try, so a wrong type
        // throws to the caller instead of becoming a failure.
        val r1 = first as TransferResult
        val r2 = second as TransferResult
        try {
            when {
                // Order decides the winner: for two failures, only r1's status and error are kept.
                r1 is Failure -> Failure(r1.status, r1.error)
                r2 is Failure -> Failure(r2.status, r2.error)
                r1 is Success && r2 is Success -> {
                    TransferResult.success(Pair(r1.data, r2.data))
                }
                else -> {
                    TransferResult.error("Failure happened while combining transforms")
                }
            }
        } catch (ex: Exception) {
            // Only exceptions raised while building the result are turned into a failure here.
            TransferResult.asFailure(ex)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun Pair<*, *>.combinePairWith(block: (Any, Any?) -> Any) : TransferResult {
    return if (first == null || second == null) {
        TransferResult.error("Failure happened while combining transforms")
    } else {
        val r1 = first as TransferResult
        val r2 = second as TransferResult
        try {
            when {
                r1 is Failure -> Failure(r1.status, r1.error)
                r2 is Failure -> Failure(r2.status, r2.error)
                r1 is Success && r2 is Success -> {
                    // r1's data is cast to non-null Any and r2's is passed as nullable, so null
                    // first data throws inside the try and comes back as a failure. The block's
                    // return value becomes the success data.
                    TransferResult.success(block(r1.data as Any, r2.data))
                }
                else -> {
                    TransferResult.error("Failure happened while combining transforms")
                }
            }
        } catch (ex: Exception) {
            TransferResult.asFailure(ex)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun Triple<*, *, *>.combineTriple() : TransferResult {
    return if (first  == null || second == null || third == null) {
        TransferResult.error("Failure happened while combining transforms")
    } else {
        val r1 = first as TransferResult
        val r2 = second as TransferResult
        val r3 = third as TransferResult
        try {
            when {
                r1 is Failure -> Failure(r1.status, r1.error)
                r2 is Failure -> Failure(r2.status, r2.error)
                r3 is Failure -> Failure(r3.status, r3.error)
                r1 is Success && r2 is Success && r3 is Success -> {
                    TransferResult.success(Triple(r1.data, r2.data, r3.data))
                }
                else -> {
                    TransferResult.error("Failure happened while combining transforms")
                }
            }
        } catch (ex: Exception) {
            TransferResult.asFailure(ex)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun Quadruple<*, *, *, *>.combineFour() : TransferResult {
    // The fourth slot of Quadruple is read through fourthValue.
    return if (first  == null || second == null || third == null || fourthValue == null) {
        TransferResult.error("Failure happened while combining transforms")
    }
    else {
        val r1 = first as TransferResult
        val r2 = second as TransferResult
        val r3 = third as TransferResult
        val r4 = fourthValue as TransferResult
        try {
            when {
                r1 is Failure -> Failure(r1.status, r1.error)
                r2 is Failure -> Failure(r2.status, r2.error)
                r3 is Failure -> Failure(r3.status, r3.error)
                r4 is Failure -> Failure(r4.status, r4.error)
                r1 is Success && r2 is Success && r3 is Success && r4 is Success -> {
                    TransferResult.success(Quadruple(r1.data, r2.data, r3.data, r4.data))
                }
                else -> {
                    TransferResult.error("Failure happened while combining transforms")
                }
            }
        } catch (ex: Exception) {
            TransferResult.asFailure(ex)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun Quintuple<*, *, *, *, *>.combineFive() : TransferResult {
    // These casts run before any check, so a null element throws here rather than giving an error
    // result.
    val r1 = first as TransferResult
    val r2 = second as TransferResult
    val r3 = third as TransferResult
    val r4 = fourthValue as TransferResult
    val r5 = fifthValue as TransferResult

    return when {
        (r1 is Failure) -> {
            // The failing element is returned as it is, with no new Failure built.
            r1
        }
        (r2 is Failure) -> {
            r2
        }
        (r3 is Failure) -> {
            r3
        }
        (r4 is Failure) -> {
            r4
        }
        (r5 is Failure) -> {
            r5
        }
        r1 is Success && r2 is Success && r3 is Success && r4 is Success && r5 is Success -> {
            // For example, five successes holding a, b, c, d and e give a success whose data is
            // the five-element tuple of a, b, c, d, e.
            TransferResult.success(tupleOf(r1.data, r2.data, r3.data, r4.data, r5.data))
        }
        else -> {
            // The fallback status is GENERAL_ERROR, with an IllegalStateException wrapped by
            // TransferError.create.
            Failure(ErrorType.GENERAL_ERROR, TransferError.create(illegalCombineState()))
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun Sextuple<*, *, *, *, *, *>.combineSix() : TransferResult {
    val r1 = first as TransferResult
    val r2 = second as TransferResult
    val r3 = third as TransferResult
    val r4 = fourthValue as TransferResult
    val r5 = fifthValue as TransferResult
    val r6 = sixthValue as TransferResult

    return when {
        (r1 is Failure) -> {
            r1
        }
        (r2 is Failure) -> {
            r2
        }
        (r3 is Failure) -> {
            r3
        }
        (r4 is Failure) -> {
            r4
        }
        (r5 is Failure) -> {
            r5
        }
        (r6 is Failure) -> {
            r6
        }
        r1 is Success && r2 is Success && r3 is Success
                && r4 is Success && r5 is Success && r6 is Success -> {
            TransferResult.success(tupleOf(r1.data, r2.data, r3.data, r4.data, r5.data, r6.data))
        }
        else -> {
            Failure(ErrorType.GENERAL_ERROR, TransferError.create(illegalCombineState()))
        }
    }
}

/**
 * Each call builds a fresh exception for the fallback branch of the five and six-element
 * combiners.
 */
private fun illegalCombineState() = IllegalStateException("Illegal State in combine")
