package de.mineto.app.repository.teaser.remote

import de.mineto.app.repository.teaser.model.TeaserDataJsonModel
import retrofit2.Response
import retrofit2.http.GET

/**
 * The campaign teasers; each one's dates are ISO instants, read through MoshiInstantAdapter.
 */
interface TeaserDataApi {

    @GET("/api/teasers")
    suspend fun fetchTeaserData(): Response<List<TeaserDataJsonModel>>
}
