/*
 * Holds one shared, replaceable UserProfileRepository, exposed to Java as a static property.
 */
package com.lorrilix.core.user

object UserProfileRepositoryProvider {

    @JvmStatic
    var repository: UserProfileRepository = UserProfileRepository()
}
