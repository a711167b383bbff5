/*
 * Declares a Retrofit GET endpoint that returns a list of remote records wrapped in a Response.
 */
package lantedex.remote

import retrofit2.http.GET
import retrofit2.http.Headers
import de.mineto.app.repository.lantedex.model.remote.RemoteLanteDex
import retrofit2.Response

interface LanteDexApi {

    @GET("/api/v3/solrelix")
    @Headers("ruleVersion: 1")
    suspend fun getSolreLix(): Response<List<RemoteLanteDex>>
}
