/*
 * Declares the Retrofit calls for looking up products by scanned code, product number, product id,
 * NFC id or weight, plus two fallback downloads. Most lookups come in two overloads, one of which
 * adds a siteId path segment. Product lookups return ProductRestResponse, scans return a
 * ScanRestResponse holding a list, and the fallback calls return raw bodies marked @Streaming, so
 * the body is read from the stream rather than buffered whole.
 */
package com.lorrilix.core.networking.product

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface ProductRestService {

  @Headers("Content-Type: application/json")
  @GET("product/scan/{eanCode}")
  fun loadScanResult(@Path(value = "eanCode", encoded = true) eanCode: String):
      Call<ScanRestResponse>

  @Headers("Content-Type: application/json")
  @GET("product/scan/{eanCode}/{siteId}")
  fun loadScanResult(
      @Path(value = "eanCode", encoded = true) eanCode: String,
      @Path(value = "siteId") siteId: String?
  ): Call<ScanRestResponse>

  @Headers("Content-Type: application/json")
  @GET("product/qr/{productNumber}/")
  fun loadProductDetailByProductNumber(
      @Path(value = "productNumber", encoded = true) productNumber: String
  ): Call<ProductRestResponse>

  @Headers("Content-Type: application/json")
  @GET("product/detail/{productId}/")
  fun loadProductDetail(@Path(value = "productId") productId: String): Call<ProductRestResponse>

  @Headers("Content-Type: application/json")
  @GET("product/detail/{productId}/{siteId}")
  fun loadProductDetail(
      @Path(value = "productId") productId: String,
      @Path(value = "siteId") siteId: String?
  ): Call<ProductRestResponse>

  @Headers("Content-Type: application/json")
  @GET("product/nfc/{nfcId}/")
  fun loadProductDetailByNFCId(
      @Path(value = "nfcId", encoded = true) nfcId: String
  ): Call<ProductRestResponse>

  /**
   * Unlike the one-argument overload, nfcId is not marked encoded here, so Retrofit escapes it
   * before building the path.
   */
  @Headers("Content-Type: application/json")
  @GET("product/nfc/{nfcId}/{siteId}")
  fun loadProductDetailByNFCId(
      @Path(value = "nfcId") nfcId: String,
      @Path(value = "siteId") siteId: String?
  ): Call<ProductRestResponse>

  @GET("product/fallback/image")
  @Streaming
  fun loadFallbackProductImage(): Call<ResponseBody>

  @Streaming
  @GET("product/fallback/list/csv")
  fun loadFallbackCSVList(): Call<ResponseBody>

  @Headers("Content-Type: application/json")
  @POST("product/weight")
  fun loadWeightProduct(@Body weightProductRequest: WeightProductRequest): Call<ProductRestResponse>
}
