/*
 * Retrofit endpoint that POSTs a LogRequest as JSON to trace/log, relative to the base URL,
 * suspending the caller until the call completes.
 */
package com.mineto.digital.msco.core.networking.trace

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import com.mineto.digital.msco.util.Result

interface TraceRestService {

    @Headers("Content-Type: application/json")
    @POST("trace/log")
    suspend fun sendTraceLog(@Body request: LogRequest): Result<Unit>
}
