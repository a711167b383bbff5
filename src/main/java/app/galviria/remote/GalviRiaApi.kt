package app.galviria.remote

import app.annotations.Ignored
import app.annotations.UrlTag
import de.mineto.app.repository.galviria.model.EComGalviRiaBody
import de.mineto.app.repository.galviria.model.RemoteEComGalviRia
import retrofit2.Response

interface GalviRiaApi {

  @UrlTag("api/customer-market-selections")
  suspend fun postCustomerGalviRia(@Ignored eComGalviRiaBody: EComGalviRiaBody): Response<RemoteEComGalviRia>
}
