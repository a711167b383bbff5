/*
 * Extension helpers for Result: conversion to Resource, error recovery through flatMapError, and
 * unwrapping with a fallback value.
 */
package com.mineto.digital.msco.util

import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceError

fun <T: Any> Result<T>.toResource(): Resource<T>{
    return when (this) {
        is Success -> Resource.success(this.value)
        is HttpError -> Resource.error(
            when {
                // The HttpError branch must come before the general Error branch. 403 maps to
                // INVALID_SESSION and 400 to UNKNOWN; any other status, such as 404 or 500, maps
                // to SERVER.
                this.statusCode == 403 -> ResourceError.getError(ResourceError.Type.INVALID_SESSION)
                this.statusCode == 400 -> ResourceError.getError(ResourceError.Type.UNKNOWN)
                else -> ResourceError.getError(ResourceError.Type.SERVER)
            }
        )
        is Error -> Resource.error(
            ResourceError.getError(ResourceError.Type.UNKNOWN)
        )
    }
}

/**
 * Only an Error is replaced by mapping's result; every other Result is returned as is.
 */
inline fun <T> Result<T>.flatMapError(mapping: (Error) -> Result<T>): Result<T> {
    return if (this is Error) {
        mapping(this)
    } else {
        this
    }
}

/**
 * Any non-Success, including every Error, yields alternative, so error details are discarded.
 */
infix fun <T> Result<T>.orElse(alternative: T): T {
    if (this is Success)
        return this.value
    return alternative
}
