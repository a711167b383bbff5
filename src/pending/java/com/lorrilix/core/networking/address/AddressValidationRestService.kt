/*
 * Declares the Retrofit POST to validate/address with a JSON address body; the returned Call does
 * nothing until it is executed or enqueued.
 */
package com.lorrilix.core.networking.address

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AddressValidationRestService {

    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("validate/address")
    fun validateAddress(
        @Body request: AddressValidationRequest
    ): Call<AddressValidationResponse>
}
