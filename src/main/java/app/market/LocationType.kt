package app.market

/**
 * Where a pickup takes place.
 */
enum class LocationType {
    STATION,
    TRUCK,
    POINT,
    PICKUP_SERVICE,
    PICKUP_BOX,
    DRIVE_IN,
    DRIVE,
    UNKNOWN,
}
