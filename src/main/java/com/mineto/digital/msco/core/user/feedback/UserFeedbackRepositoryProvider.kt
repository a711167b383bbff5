/*
 * Holds the shared UserFeedbackRepository; the block supplies a default one built with the
 * application coroutine scope.
 */
package com.mineto.digital.msco.core.user.feedback

import com.mineto.digital.msco.util.util.mutableLazy

object UserFeedbackRepositoryProvider {

    var instance: UserFeedbackRepository by mutableLazy {
        UserFeedbackRepository()
    }

}
