package lornerex.remote

import GE.f_2
import GE.s_2
import de.mineto.app.repository.shop.lornerex.remote.model.RemoteLorneRexConfigResponse
import retrofit2.Response

interface LorneRexConfigApi {

    /**
     * The parameter annotation names must match the {wwIdent} and {serviceType} placeholders
     * exactly.
     */
    @f_2("/api/bulky-goods-configuration/{wwIdent}/service-types/{serviceType}")
    suspend fun getLorneRexConfig(
        @s_2("wwIdent") wwIdent: String,
        @s_2("serviceType") serviceType: String
    ): Response<RemoteLorneRexConfigResponse>
}
