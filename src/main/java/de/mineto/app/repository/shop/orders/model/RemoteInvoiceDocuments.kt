/*
 * Moshi model for one invoice document with required documentNumber and documentType strings.
 */
package de.mineto.app.repository.shop.orders.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteInvoiceDocuments(
        val documentNumber: String,
        val documentType: String
)
