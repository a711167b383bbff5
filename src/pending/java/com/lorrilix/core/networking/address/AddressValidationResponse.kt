/*
 * Models the validation reply that Gson reads: a list of warnings plus optional suggested address
 * parts. It also turns each warning into user-facing text through the app's string resources. The
 * message extension reads the shared ContextProvider context, so that context must be set before
 * the message is read.
 */
package com.lorrilix.core.networking.address

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorrilix.util.network.response.BaseResponse
import com.lorrilix.util.util.ContextProvider
import resources.StringResources

data class AddressValidationResponse(
    @Expose
    @SerializedName("validationWarnings")
    var validationWarnings: List<ValidationWarning>,
    @Expose
    @SerializedName("suggestedAddress")
    val suggestedAddress: String?,
    @Expose
    @SerializedName("suggestedCity")
    val suggestedCity: String?,
    @Expose
    @SerializedName("suggestedZipCode")
    val suggestedZipCode: String?,
    @Expose
    @SerializedName("suggestedCountry")
    val suggestedCountry: String?
) : BaseResponse()

val ValidationWarning.warningMessage: String
    get() = when (errorCode) {
        ValidationWarningErrorCode.NO_STREET_ADDRESS -> ContextProvider.context.getString(StringResources.validation_warning_no_street_address)
        // City and zip mismatches put the server's recovery suggestion into the suggestion
        // template when one is sent; otherwise they fall back to the generic text, as a null or
        // unlisted code does.
        ValidationWarningErrorCode.CITY_DOES_NOT_MATCH,
        ValidationWarningErrorCode.ZIP_CODE_DOES_NOT_MATCH -> recoverySuggestion?.let { ContextProvider.context.getString(StringResources.validation_warning_recovery_suggestion, recoverySuggestion) }
            ?: ContextProvider.context.getString(StringResources.validation_warning_generic)
        else -> ContextProvider.context.getString(StringResources.validation_warning_generic)
    }
