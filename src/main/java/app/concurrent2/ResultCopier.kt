/*
 * Rebuilds a TransferResult: a Success becomes success(Unit), or failure(exception) if reading its
 * data throws; a Failure becomes a new Failure with the same status and error.
 */
package app.concurrent2

import app.dispatchers.TransferResult

object ResultCopier {

    fun copyResult(result: TransferResult): TransferResult {
        return when (result) {
            is TransferResult.Success -> try {
                val unused = result.data
                TransferResult.success(Unit)
            } catch (exception: Exception) {
                TransferResult.failure(exception)
            }
            is TransferResult.Failure ->
                TransferResult.Failure(result.status, result.error)
        }
    }
}
