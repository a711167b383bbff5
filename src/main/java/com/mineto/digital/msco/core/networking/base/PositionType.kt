/*
 * Tells whether a position is a single point or an area.
 */
package com.mineto.digital.msco.core.networking.base

enum class PositionType {
    POINT,
    AREA
}
