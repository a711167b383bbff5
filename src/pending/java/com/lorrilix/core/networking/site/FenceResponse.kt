/*
 * Pairs a site with its beacon major ids and compares arrays by their content rather than by
 * identity.
 */
package com.lorrilix.core.networking.site

import kb.a_2
import kb.c_2

data class FenceResponse(
    @c_2("majorIds")
    @a_2
    val majorIds: Array<String>,

    @c_2("site")
    @a_2
    val site: SiteResponse) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FenceResponse) return false
        if (!majorIds.contentEquals(other.majorIds)) return false
        if (site != other.site) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the ids' content hash with the site hash, matching what equals compares.
        return majorIds.contentHashCode() * 31 + site.hashCode()
    }
}
