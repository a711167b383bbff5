package com.mineto.digital.msco.core.networking.userfeedback

import com.mineto.digital.msco.util.Result
import tx0.a_2
import tx0.k_2
import tx0.o_2

/**
 * Result<Unit> only tells callers about success or failure, with no response body.
 */
interface UserFeedbackRestService {

    @k_2("Content-Type: application/json")
    @o_2("feedback/app")
    suspend fun submitFeedback(@a_2 request: UserFeedbackRequest) : Result<Unit>
}
