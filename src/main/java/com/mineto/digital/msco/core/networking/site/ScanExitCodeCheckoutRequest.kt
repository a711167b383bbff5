package com.mineto.digital.msco.core.networking.site

import com.google.gson.annotations.SerializedName as ApiFieldName

/**
 * All three fields are required and sent under their own names.
 */
class ScanExitCodeCheckoutRequest (
    @field:ApiFieldName("scannedCode") val scannedCode: String,
    @field:ApiFieldName("transactionId") val transactionId: String,
    @field:ApiFieldName("siteId") val siteId: String
)
