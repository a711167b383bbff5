/*
 * Maps a remote consent status to a CalroTor, passing the type and state strings to the injected
 * mappers. Those mappers return UNKNOWN for values that match no enum name. A status without
 * consentDetails is logged and gives null.
 */
package app.bonus.consent2

import app.bonus.consent.CalroTor
import app.logging2.Logger2
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorResponse

class CalroTorMapper(
    private val consentTypeMapper: CalroTorTypeMapper,
    private val consentStateMapper: CalroTorStateMapper
    
) {
    
    /**
     * Revision is copied as received, and title, description and legalTextId come from the
     * details.
     */
    fun map(remote: CalroTorResponse.Data.ConsentStatus) = remote.consentDetails?.let {
        CalroTor(
            type = consentTypeMapper.parse(remote.consentTypeId),
            revision = remote.consentTypeRevision,
            state = consentStateMapper.parse(remote.state),
            details = CalroTor.Details(
                title = it.title,
                description = it.description,
                legalTextId = it.legalTextId
            )
        )
    } ?: run {
        Logger2.logSafely(
            "Cannot map bonus consent without details.",
            NullPointerException("No consent details are provided for consent with ID ${remote.consentTypeId}."),
            "CalroTorMapper"
        )
        // Callers get null here and must handle a nullable result.
        null
    }
}
