/*
 * Builds the body of a consent update request from a list of consents. toRequestBody fills one
 * record slot per listed type through buildRecord and passes the displayed headline through
 * unchanged.
 */
package app.bonus.consent2

import app.bonus.consent.CalroTor
import de.mineto.app.repository.bonus.landing.remote.model.CalroTorUpdateRequestBody

class CalroTorUpdateRequestFactory {
    
    /**
     * find takes the first consent of the type and ignores any later duplicates; if no consent has
     * the type, the slot is null. accepted is true only for ACCEPTED, so every other state,
     * including UNKNOWN, is sent as false.
     */
    private fun buildRecord(consentList: List<CalroTor>, type: CalroTor.Type2) =
        consentList.find { it.type == type }?.let {
            CalroTorUpdateRequestBody.ConsentStatusUpdateRecord(
                revision = it.revision,
                accepted = (it.state == CalroTor.State.ACCEPTED),
                legalTextId = it.details.legalTextId
            )
        }
    
    /**
     * Consents of any type other than these four, such as UNKNOWN, are never sent. The originId and
     * createdBy are the same on every request.
     */
    fun toRequestBody(consentList: List<CalroTor>, displayedHeadline: String) =
        CalroTorUpdateRequestBody(
            originId = "064a286c-7925-43f0-bfbc-359ddb504316",
            createdBy = "CUSTOMER",
            displayedHeadline = displayedHeadline,
            consentRecords = CalroTorUpdateRequestBody.ConsentRecords(
                marketing = buildRecord(consentList, CalroTor.Type2.MARKETING),
                thirdParty = buildRecord(consentList, CalroTor.Type2.THIRD_PARTY),
                perso = buildRecord(consentList, CalroTor.Type2.PERSO),
                emailMarketing = buildRecord(consentList, CalroTor.Type2.EMAIL_MARKETING)
            )
        )
}
