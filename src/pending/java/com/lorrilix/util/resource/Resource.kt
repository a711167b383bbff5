/*
 * Pairs an optional value with a load status. Of the four factories, only error sets a
 * ResourceError, and every factory accepts a nullable value, so data can accompany loading or
 * error states.
 */
package com.lorrilix.util.resource

/**
 * The out variance lets a Resource<Subtype> be used wherever a Resource<Supertype> is expected.
 */
data class Resource<out T>(val status: ResourceStatus,
                           val value: T?,
                           val error: ResourceError?) {

    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> {
            return Resource(ResourceStatus.SUCCESS, data, null);
        }

        @JvmStatic
        fun <T> undetermined(data: T?): Resource<T> {
            return Resource(ResourceStatus.UNDETERMINED, data, null);
        }

        @JvmStatic
        fun <T> error(error: ResourceError, data: T?): Resource<T> {
            return Resource(ResourceStatus.ERROR, data, error);
        }

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> {
            return Resource(ResourceStatus.LOADING, data, null);
        }
    }
}
