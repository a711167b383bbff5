/*
 * User account data; loyalty id, loyalty map and optional customer id can be reassigned.
 */
package com.lorrilix.core.user

class User (
    val userName: String,
    val email: String,
    val loyaltyPoints: Int,
    var loyaltyId: String,
    var loyaltyInformation: Map<String, String>,
    var customerId: String? = null
)
