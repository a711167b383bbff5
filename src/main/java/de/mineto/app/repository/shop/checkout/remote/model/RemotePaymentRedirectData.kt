/*
 * Holds the target of a payment redirect, which is a URL, a method string and optional body
 * parameters, and compares instances by value.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemotePaymentRedirectData(
    val url: String,
    val method: String,
    val bodyParameters: Map<String, String>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemotePaymentRedirectData) return false

        if (url != other.url) return false
        if (method != other.method) return false
        if (bodyParameters != other.bodyParameters) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination; a null bodyParameters contributes 0, so the result
     * is then 31 * (31 * url.hashCode() + method.hashCode()).
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + (bodyParameters?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RemotePaymentRedirectData(url=$url, method=$method, bodyParameters=$bodyParameters)"
    }
}
