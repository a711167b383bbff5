/*
 * Declares Retrofit GET endpoints that fetch a correction's or an invoice's document by its
 * number, returning the raw response with an unparsed body.
 */
package app.orders2

import retrofit2.http.GET
import retrofit2.http.Path
import okhttp3.ResponseBody
import retrofit2.Response

interface DocumentApi {

    /**
     * The number fills the {…} path segment, which Retrofit URL-encodes by default.
     */
    @GET("/api/corrections/{correctionNumber}/document")
    suspend fun getCorrectionDocument(@Path("correctionNumber") correctionNumber: String): Response<ResponseBody>

    @GET("/api/invoices/{invoiceNumber}/document")
    suspend fun getInvoiceDocument(@Path("invoiceNumber") invoiceNumber: String): Response<ResponseBody>
}
