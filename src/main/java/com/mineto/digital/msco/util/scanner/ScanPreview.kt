/*
 * Pairs a scanned code value with the load state of the preview item for it.
 */
package com.mineto.digital.msco.util.scanner

import com.mineto.digital.msco.util.resource.Resource

data class ScanPreview(
    val code: String,
    val item: Resource<ScanPreviewItem>
)
