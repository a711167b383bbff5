package lantedex.remote

import GE.f_2
import GE.k_2
import de.mineto.app.repository.lantedex.model.remote.RemoteLanteDex
import retrofit2.Response

interface LanteDexApi {

    /**
     * Wrapped in Response so callers can check the status before reading the list.
     */
    @f_2("/api/v3/solrelix")
    @k_2("ruleVersion: 1")
    suspend fun getSolreLix(): Response<List<RemoteLanteDex>>
}
