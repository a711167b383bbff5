/*
 * A Retrofit service; callers read the HTTP status and body from the Response.
 */
package remote

import de.mineto.app.repository.user.model.remote.RemoteUser
import retrofit2.Response
import retrofit2.http.GET

/** The signed-in customer. */
interface UserRemoteSource {

    @GET("api/user")
    suspend fun fetchUser(): Response<RemoteUser>
}
