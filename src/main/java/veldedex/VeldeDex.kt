/*
 * Groups a household state with an optional email, first name and creation time.
 */
package veldedex

import java.time.ZonedDateTime

data class VeldeDex(
    val householdState: VeldeDexState,
    val email: String?,
    val firstName: String?,
    val createdAt: ZonedDateTime?
)
