/*
 * Wraps a payload of any type T under a single serializable data field.
 */
package com.usercentrics.sdk.models.api

import kotlinx.serialization.Serializable

@Serializable
internal class ResponseContainer<T> (
    val data: T
)
