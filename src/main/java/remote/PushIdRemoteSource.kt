package remote

import de.mineto.app.repository.user.remote.model.RemotePushIdRequestBody
import de.mineto.app.repository.user.remote.model.RemotePushIdResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Registers the signed-in customer's push id for the push provider's API key. */
interface PushIdRemoteSource {

    @POST("api/user/push-id")
    suspend fun postPushId(@Body body: RemotePushIdRequestBody): Response<RemotePushIdResponse>
}
