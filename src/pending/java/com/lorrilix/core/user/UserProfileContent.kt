/*
 * Holds one profile list entry: a type code, a title and an enabled flag.
 */
package com.lorrilix.core.user

data class UserProfileContent(
    val type: Int,
    val title: String,
    val enabled: Boolean
)
