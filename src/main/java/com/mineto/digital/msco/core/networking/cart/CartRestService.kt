/*
 * Retrofit endpoint definition for evaluating a cart on the server.
 */
package com.mineto.digital.msco.core.networking.cart

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CartRestService {

    @POST("basket/evaluate")
    @Headers("Content-Type: application/json", "Accept: application/json")
    fun evaluate(@Body request: CartEvaluationRequest): Call<CartEvaluationResponse>
}
