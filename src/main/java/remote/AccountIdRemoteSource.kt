package remote

import de.mineto.app.repository.user.model.remote.RemoteReweId
import retrofit2.Response
import retrofit2.http.GET

/** The gateway's account id of the signed-in customer, with the programmes they are registered for. */
interface AccountIdRemoteSource {

    @GET("api/user/account-id")
    suspend fun fetchId(): Response<RemoteReweId>
}
