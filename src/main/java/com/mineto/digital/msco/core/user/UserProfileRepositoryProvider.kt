package com.mineto.digital.msco.core.user

object UserProfileRepositoryProvider {

    /**
     * Reassigning this replaces the instance the request headers read from.
     */
    @JvmStatic
    var repository: UserProfileRepository = UserProfileRepository()
}
