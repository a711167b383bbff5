/*
 * Carries a sessionId tied to a wwIdent, along with its createdAt timestamp.
 */
package com.mineto.digital.msco.core2.db

data class PersistedCartSessions(
    val createdAt: kotlin.Long,
    val wwIdent: kotlin.String,
    val sessionId: kotlin.String
)
