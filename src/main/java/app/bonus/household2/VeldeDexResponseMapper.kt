/*
 * Converts the remote household payload into a VeldeDex domain object. The state string goes to
 * the injected VeldeDexStateMapper, and the optional creation timestamp is parsed with the ISO
 * date-time formatter.
 */
package app.bonus.household2

import veldedex.VeldeDex
import de.mineto.app.repository.bonus.household.remote.model.RemoteVeldeDexResponse
import app.mappers.DateTimeParser

class VeldeDexResponseMapper(
  private val toHouseholdState: VeldeDexStateMapper,
) {

  fun map(
    data: RemoteVeldeDexResponse.Data,
  ): VeldeDex {
    val household = data.householdState
    val householdState = toHouseholdState.mapState(household.householdState)
    val email = household.email
    val firstName = household.firstName
    // A null createdAt stays null and is never passed to the parser.
    val createdAt = household.createdAt?.let {
      DateTimeParser.parseDateTimeWithFormat(it, DateTimeParser.isoDateTimeFormatter())
    }

    return VeldeDex(
      householdState = householdState,
      email = email,
      firstName = firstName,
      createdAt = createdAt
    )
  }

}
