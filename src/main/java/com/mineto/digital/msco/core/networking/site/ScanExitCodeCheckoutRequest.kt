/*
 * Request body for an exit-code checkout, sending the scanned code with the transaction and site
 * IDs as JSON.
 */
package com.mineto.digital.msco.core.networking.site

import com.google.gson.annotations.SerializedName

class ScanExitCodeCheckoutRequest (
    @field:SerializedName("scannedCode") val scannedCode: String,
    @field:SerializedName("transactionId") val transactionId: String,
    @field:SerializedName("siteId") val siteId: String
)
