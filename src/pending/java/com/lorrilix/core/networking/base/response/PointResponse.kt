/*
 * A two-coordinate point whose x and y each default to 0.0.
 */
package com.lorrilix.core.networking.base.response

import kb.c_2 as SerializedName

data class PointResponse(
    @SerializedName("x")
    val x: Double = 0.0,
    @SerializedName("y")
    val y: Double = 0.0
)
