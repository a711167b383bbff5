/*
 * Shares one Persistence, built on first read and replaceable through the setter.
 */
package com.mineto.digital.msco.core.support

import com.mineto.digital.msco.util.util.mutableLazy

object PersistenceProvider {

    @JvmStatic
    var instance: Persistence by mutableLazy { Persistence() }

}
