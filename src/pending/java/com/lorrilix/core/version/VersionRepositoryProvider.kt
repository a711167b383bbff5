/*
 * Holds one shared, replaceable VersionRepository instance for callers to use.
 */
package com.lorrilix.core.version

object VersionRepositoryProvider {

    @JvmStatic
    var repository = VersionRepository()

}
