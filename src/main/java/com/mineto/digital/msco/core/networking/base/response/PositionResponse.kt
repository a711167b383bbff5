/*
 * Gson-mapped position on the map named by mapId. positionType tells whether points describes a
 * single point or an area.
 */
package com.mineto.digital.msco.core.networking.base.response

import com.mineto.digital.msco.core.networking.base.PositionType
import com.google.gson.annotations.SerializedName

data class PositionResponse(@SerializedName("mapId") val mapId: String,
                                        @SerializedName("positionType") val type: PositionType,
                                        @SerializedName("points") val points: List<PointResponse>
)
