/*
 * Casts the result of clearLoginData.load to TransferResult and applies mapIfSuccessAsync with an
 * empty block.
 */
package app.auth4

import app.concurrent2.mapIfSuccessAsync
import app.dispatchers.TransferResult

class ResultLambda(
    private val viewModel: AuthStateViewModel,
) {

    suspend operator fun invoke() = (viewModel.clearLoginData.load() as TransferResult).mapIfSuccessAsync {}
}
