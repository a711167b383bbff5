package com.mineto.digital.msco.api.valnotra.data

import kotlinx.serialization.Serializable
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * lorrilixId goes through UuidSerializer and defaults to null when absent.
 */
@OptIn(ExperimentalUuidApi::class)
@Serializable
data class Market(
    val wwIdent: String,
    val name: String,
    val address: Address? = null,
    val lorrilixId: @Serializable(with = UuidSerializer::class) Uuid? = null
) {
    /**
     * Gives callers a form without lorrilixId, which is always passed as null.
     */
    constructor(
        wwIdent: String,
        name: String,
        address: Address? = null
    ) : this(wwIdent, name, address, null)
}
