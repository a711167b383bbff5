/*
 * Declares one call that sends a UserFeedbackRequest to feedback/app, with a JSON Content-Type
 * header.
 */
package com.lorrilix.core.networking.userfeedback

import ik0.b_2
import lk0.a_2
import lk0.k_2
import lk0.o_2
import xi0.e0_2

interface UserFeedbackRestService {

    @k_2("Content-Type: application/json")
    @o_2("feedback/app")
    fun submitFeedback(@a_2 userFeedbackRequest: UserFeedbackRequest): b_2<e0_2>
}
