/*
 * Declares the Retrofit calls to the product backend: scanning a code per site, resolving a
 * product from an entered add-to-cart value, loading details, and streaming fallback data. Each
 * method returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.mineto.digital.msco.core.networking.product

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

/**
 * Interface defining standard REST operations on a product
 */
internal interface ProductRestService {
    /**
     * Request a product scan
     *
     * @param eanCode scanned code
     * @param siteId current site Id/market Id
     * @return scan result
     */
    @GET("product/scan/{eanCode}/{siteId}")
    @Headers("Content-Type: application/json")
    fun loadScanResult(
        @Path(value = "eanCode", encoded = true) eanCode: String,
        @Path(value = "siteId") siteId: String
    ): Call<ScanRestResponse>

    /**
     * Sends the id, action type and entered value as a JSON body; the reply is a single product,
     * not a scan list.
     */
    @POST("product/addtocartaction")
    @Headers("Content-Type: application/json")
    fun loadAddToCartActionProduct(
        @Body addToCartActionProductRequest: AddToCartActionProductRequest
    ): Call<ProductRestResponse>

    @GET("product/detail/{productId}/{siteId}")
    @Headers("Content-Type: application/json")
    fun loadProductDetail(
        @Path("productId") productId: String,
        @Path("siteId") siteId: String
    ): Call<ProductRestResponse>

    /**
     * Streaming leaves the body unbuffered, so the caller must read and close it.
     */
    @Streaming
    @GET("product/fallback/list/csv")
    fun loadFallbackCSVList(): Call<ResponseBody>

    @Streaming
    @GET("product/fallback/image")
    fun loadFallbackProductImage(): Call<ResponseBody>
}
