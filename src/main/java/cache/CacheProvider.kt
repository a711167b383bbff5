package cache

import app.dispatchers.TransferGatewayError
import de.mineto.app.remote.response.RemoteGatewayError

/** Maps the gateway's errors of a response body to the app's; none (null) gives an empty list. */
class CacheProvider {

    fun map(errors: List<RemoteGatewayError>?): List<TransferGatewayError> =
        errors.orEmpty().map {
            TransferGatewayError(it.message, it.extensions?.statusCode, it.path, it.extensions?.classification)
        }
}
