/*
 * Outcomes of an account binding attempt, one constant per result.
 */
package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PaybackAccountBindingResponse {
    SUCCESS,
    FAILURE,
    NUMBER_MISMATCH,
    BINDING_LIMIT_EXCEEDED,
    UNAUTHORIZED
}
