/*
 * Request body holding a scanned code, a transaction id and a site id.
 */
package com.lorrilix.core.networking.site

import kb.c_2

class ScanExitCodeCheckoutRequest(
    @c_2("scannedCode")
    val scannedCode: String,

    @c_2("transactionId")
    val transactionId: String,

    @c_2("siteId")
    val siteId: String
)
