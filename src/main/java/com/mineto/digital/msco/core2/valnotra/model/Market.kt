package com.mineto.digital.msco.core2.valnotra.model

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * address and lorrilixId may be absent; wwIdent and name are non-null.
 */
@OptIn(ExperimentalUuidApi::class)
data class Market(
    val wwIdent: String,
    val name: String,
    val address: Address?,
    val lorrilixId: Uuid?
)
