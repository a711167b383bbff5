/*
 * Holds one row of the persistedCartProducts table as an immutable value, which the queries class
 * reads and writes column for column.
 */
package com.mineto.digital.msco.core2.db

/**
 * Nullable types mark the three columns allowed to hold NULL.
 */
public data class PersistedCartProducts(
    public val productId: String,
    public val createdAt: Long,
    public val wwIdent: String,
    public val scanCode: String,
    public val quantity: Long,
    public val productName: String,
    public val regularUnitPrice: Double?,
    public val ageRestricted: Boolean,
    public val thumbnailUrl: String?,
    public val maxQuantity: Long,
    public val unitDescription: String?,
    public val canManuallyIncreaseQuantity: Boolean,
    public val isDeletable: Boolean,
)
