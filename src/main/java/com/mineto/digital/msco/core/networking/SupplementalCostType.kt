/*
 * Lists the kinds of supplemental cost and keeps the old SupplementType name as a deprecated
 * alias.
 */
package com.mineto.digital.msco.core.networking

enum class SupplementalCostType {
    SHIPPING,
    DEPOSIT,
    RAW
}

@Deprecated(message = "SupplementType has been renamed to SupplementalCostType")
typealias SupplementType = SupplementalCostType
