/*
 * Pairs a code string with a resource that wraps its preview item.
 */
package com.lorrilix.util.scanner

import com.lorrilix.util.resource.Resource

data class ScanPreview(
    val code: String,
    val item: Resource<ScanPreviewItem>
)
