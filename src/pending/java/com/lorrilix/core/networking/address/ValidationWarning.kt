/*
 * One warning parsed from the server reply; either field may be null, and the warningMessage
 * extension uses both to choose the displayed text.
 */
package com.lorrilix.core.networking.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorrilix.util.network.response.BaseResponse

data class ValidationWarning(
    @Expose
    @SerializedName("errorCode")
    val errorCode: ValidationWarningErrorCode?,
    @Expose
    @SerializedName("recoverySuggestion")
    val recoverySuggestion: String?
) : BaseResponse()
