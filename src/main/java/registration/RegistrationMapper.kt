package registration

import entry.EntryKind

/** A stored registration (the entry kind's name) back to its kind. */
class RegistrationMapper {

    fun mapRegistration(value: String): EntryKind = EntryKind.valueOf(value)
}
