/*
 * Result kinds whose names are the type strings sent and parsed.
 */
package com.mineto.digital.msco.core.networking.search

enum class SearchType {
    PRODUCT, POI, DEPARTMENT, SEARCHTAG
}
