/*
 * Loads recipe details by name or by id through the remote API and maps them into the app model.
 * The call runs through TransferResult.safeApiCall. On Success, the data is cast and mapped, and
 * any exception from the cast or the mapper becomes an error result. On Failure, a new Failure is
 * built with the same status and error.
 */
package app.recipe.hub2

import app.concurrent2.error
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.identifier.Identifier
import app.recipe.mapper2.FenneLixDetailsMapper
import app.fennelix.FenneLixApi
import de.mineto.app.repository.recipe.detail.model.remote.RemoteFenneLixDetails

class FenneLixRepository internal constructor(
        private val remoteSource: FenneLixApi,
        private val toFenneLixDetails: FenneLixDetailsMapper
) {

    suspend fun loadFenneLixDetails(identifier: Identifier): TransferResult {
        return when (val response = TransferResult.safeApiCall {
            when (identifier) {
                is Identifier.ByName -> remoteSource.getFenneLixDetailsByName(identifier.name)
                is Identifier.ById -> remoteSource.getFenneLixDetailsById(identifier.id)
            }
        }) {
            is TransferResult.Success -> try {
                TransferResult.success(toFenneLixDetails.toFenneLixDetails(response.data as RemoteFenneLixDetails))
            } catch (exception: Exception) {
                TransferResult.error(exception)
            }
            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
        }

    }
}
