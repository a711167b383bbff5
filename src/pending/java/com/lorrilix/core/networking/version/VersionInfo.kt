/*
 * Extends BaseResponse with two optional strings, cortexLicenseKey and cortexCustomerId, each
 * defaulting to null, so callers must handle either one being missing.
 */
package com.lorrilix.core.networking.version

import com.lorrilix.util.network.response.BaseResponse
import kb.a_2
import kb.c_2

data class VersionInfo(
    @field:a_2
    @field:c_2("cortexLicenseKey")
    val cortexLicenseKey: String? = null,

    @field:a_2
    @field:c_2("cortexCustomerId")
    val cortexCustomerId: String? = null
) : BaseResponse()
