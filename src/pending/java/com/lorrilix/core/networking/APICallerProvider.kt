/*
 * Holds one shared APICaller instance that can be replaced, and exposes it to Java as a static
 * property.
 */
package com.lorrilix.core.networking

object APICallerProvider {

    @JvmStatic
    var apiCaller: APICaller = APICaller()

}
