/*
 * Maps BLE PHY codes to constants. fromValue returns null for any code not listed, such as 2.
 */
package ble.scan

enum class PhyType(val value: Int) {
    PHY_LE_1M(1),
    PHY_LE_CODED(3);

    companion object {

        fun fromValue(value: Int): PhyType? {
            for (phyType in values()) {
                if (phyType.value == value) return phyType
            }
            return null
        }
    }
}
