/*
 * Holds one shared HomeRepository, created when the object is first accessed; tests may replace
 * it.
 */
package com.lorrilix.core.home

import androidx.annotation.VisibleForTesting

object HomeContentRepositoryProvider {

    @JvmStatic
    var repository: HomeRepository = HomeRepository()
        @VisibleForTesting set
}
