/*
 * Retrofit interface with a single call that POSTs a CartEvaluationRequest as JSON to
 * basket/evaluate and returns a CartEvaluationResponse.
 */
package com.lorrilix.core.networking.cart;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.Call;

public interface CartRestService
{
    @Headers({ "Content-Type: application/json", "Accept: application/json" })
    @POST("basket/evaluate")
    Call<CartEvaluationResponse> evaluate(
            @Body CartEvaluationRequest body
    );
}
