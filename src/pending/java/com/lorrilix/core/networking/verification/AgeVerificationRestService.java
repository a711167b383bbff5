/*
 * Retrofit interface with one GET to verification/status/{nonce}, which returns an
 * AgeVerificationResponse for the nonce given.
 */
package com.lorrilix.core.networking.verification;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

/**
 * Json-ApI endpoints used for age verification
 */
@SuppressWarnings("unused")
public interface AgeVerificationRestService
{
    /**
     * By default Retrofit URL-encodes the nonce as a single path segment.
     */
    @Headers({ "Content-Type: application/json", "Accept: application/json" })
    @GET("verification/status/{nonce}")
    Call<AgeVerificationResponse> verifyAge(@Path("nonce") String nonce);
}
