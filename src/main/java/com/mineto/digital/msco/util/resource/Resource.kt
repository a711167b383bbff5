/*
 * Pairs an optional value with a load status and an optional error, so callers can keep showing
 * data while it loads, after it succeeds or after it fails.
 */
package com.mineto.digital.msco.util.resource

import com.mineto.digital.msco.util.resource.ResourceStatus.ERROR
import com.mineto.digital.msco.util.resource.ResourceStatus.LOADING
import com.mineto.digital.msco.util.resource.ResourceStatus.SUCCESS
import com.mineto.digital.msco.util.resource.ResourceStatus.UNDETERMINED

data class Resource<out T>(val status: ResourceStatus, val value: T?, val error: ResourceError?) {
    companion object {

        @JvmStatic
        fun <T> undetermined(data: T? = null): Resource<T> {
            return Resource(UNDETERMINED, data, null)
        }

        @JvmStatic
        fun <T> success(data: T?): Resource<T> {
            return Resource(SUCCESS, data, null)
        }

        @JvmStatic
        fun <T> error(error: ResourceError, data: T? = null): Resource<T> {
            return Resource(ERROR, data, error)
        }

        @JvmStatic
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(LOADING, data, null)
        }
    }

}
