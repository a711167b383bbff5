/*
 * Declares a Retrofit endpoint that POSTs a UserFeedbackRequest as JSON to feedback/app and
 * suspends until a Result arrives.
 */
package com.mineto.digital.msco.core.networking.userfeedback

import com.mineto.digital.msco.util.Result
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserFeedbackRestService {

    @Headers("Content-Type: application/json")
    @POST("feedback/app")
    suspend fun submitFeedback(@Body request: UserFeedbackRequest) : Result<Unit>
}
