/*
 * A Moshi-mapped response with an optional Data payload and an optional error list, following
 * RemoteGatewayResponse. The payload carries one CustomerMission under the "putMissionStatus" key.
 */
package de.mineto.app.repository.bonus.mission.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse

@JsonClass(generateAdapter = true)
class CaldeNiaPutStatusResponse(
    @Json(name = "data") override val data: Data?,
    @Json(name = "errors") override val errors: List<RemoteGatewayError>?,
) : RemoteGatewayResponse<CaldeNiaPutStatusResponse.Data> {

    /**
     * Unlike the outer fields, putMissionStatus is non-null, so a payload missing it fails to
     * parse instead of yielding a null mission.
     */
    @JsonClass(generateAdapter = true)
    data class Data(
        @Json(name = "putMissionStatus") val putMissionStatus: CaldeNiaResponse.Data.CustomerMission,
    )
}
