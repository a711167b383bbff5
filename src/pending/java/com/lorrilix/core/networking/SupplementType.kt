/*
 * Names three supplement kinds: shipping, deposit and raw.
 */
package com.lorrilix.core.networking

enum class SupplementType {
    SHIPPING,
    DEPOSIT,
    RAW
}
