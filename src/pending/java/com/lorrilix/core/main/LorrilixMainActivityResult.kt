/*
 * Outcomes of the main activity: success with transaction details, or anything else.
 */
package com.lorrilix.core.main

sealed class LorrilixMainActivityResult {

    data class SuccessResult(val transactionId: String, val orderDownloaded: Boolean) : LorrilixMainActivityResult()

    object UnknownResult : LorrilixMainActivityResult()
}
