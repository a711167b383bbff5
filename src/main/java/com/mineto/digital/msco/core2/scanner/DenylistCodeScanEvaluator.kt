package com.mineto.digital.msco.core2.scanner

import com.mineto.digital.msco.core2.scanner.denylist.DenyListConfig
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object DenylistCodeScanEvaluator {

    /**
     * Decoded once, when the object is first used; invalid JSON makes that first use throw.
     */
    private val denyListRegexPatterns =
        Json.decodeFromString<Array<DenyListItem>>(DenyListConfig.DENY_LIST_JSON)

    // Returns the error code of the first deny-list entry whose regex matches the whole code, or null.
    fun isDeniedEan(scannedCodeContent: String): String? {
        // List order matters: an earlier entry shadows any later one that matches the same code.
        denyListRegexPatterns.forEach { item ->
            if (item.regex.matches(scannedCodeContent)) {
                return item.errorCode
            }
        }
        return null
    }

    @Serializable
    data class DenyListItem(
        @Serializable(with = RegexSerializer::class)
        val regex: Regex,
        val errorCode: String
    )
}
