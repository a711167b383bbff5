/*
 * Holds a replaceable shared VersionRepository, built by the delegate's initializer.
 */
package com.mineto.digital.msco.core.version

import com.mineto.digital.msco.util.util.mutableLazy

object VersionRepositoryProvider {

    @JvmStatic
    var repository: VersionRepository by mutableLazy { VersionRepository() }
}
