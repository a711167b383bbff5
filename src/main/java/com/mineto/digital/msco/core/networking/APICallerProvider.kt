/*
 * Holds the shared APICaller, created on first access and replaceable by assignment.
 */
package com.mineto.digital.msco.core.networking

import com.mineto.digital.msco.util.util.mutableLazy

object APICallerProvider {

    @JvmStatic
    var apiCaller: APICaller by mutableLazy() { APICaller() }

}
