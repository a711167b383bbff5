package de.mineto.app.data.payback.model.repository

import com.squareup.moshi.JsonClass

/**
 * No generated adapter; Moshi's enum handling maps these constant names to JSON strings.
 */
@JsonClass(generateAdapter = false)
enum class PaybackAccountStatus {
    OK,
    NOT_LINKED, // Payback K not linked yet
    NOT_REGISTERED, // Payback K not registered yet
    NOT_LOGGED_IN // nutzer not logged in
}
