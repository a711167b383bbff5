/*
 * Links a map id and a position type to a list of points; the type property is tagged
 * positionType.
 */
package com.lorrilix.core.networking.base.response

import com.lorrilix.core.networking.base.PositionType

import kb.c_2 as SerializedName

data class PositionResponse(
    @SerializedName("mapId")
    val mapId: String,
    @SerializedName("positionType")
    val type: PositionType,
    @SerializedName("points")
    val points: List<PointResponse>
)
