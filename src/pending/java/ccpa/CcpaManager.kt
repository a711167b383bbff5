/*
 * Tracks CCPA opt-out and GPC flags in memory, updates the stored CCPA timestamp on each save or
 * reset, and hands a version 1 CCPAData record to a client built over the CCPA storage.
 */
package ccpa

import time.TimeSpanBuilder
import app.logging2.Logger2
import com.usercentrics.ccpa.CCPAData
import com.usercentrics.ccpa.b_2
import storage.DataStorage

class CcpaManager(private val storage: DataStorage, private val logger: Logger2): CcpaConsentRepository {
    private val ccpaVersion = 1
    /**
     * Null until saveConsent or setGpc runs; reset clears it but leaves gpc as it was.
     */
    private var optOut: Boolean? = null
    private var gpc: Boolean? = null

    private val ccpaClient =
        b_2(storage.getCcpaStorage()) { msg -> logger.debug(msg) }

    override fun reset() {
        this.optOut = null
        // Reset stores a zero timestamp, whereas saveConsent stores the current time.
        storage.setCcpaTimestamp(0L)
        // All three data fields are passed as null on reset.
        ccpaClient.e(ccpaVersion, CCPAData(ccpaVersion, null, null, null))
    }

    override fun saveConsent(optOut: Boolean, explicitNotice: Boolean?) {
        this.optOut = optOut
        storage.setCcpaTimestamp(TimeSpanBuilder().timestamp())
        // The gpc value comes from the last setGpc call, or null if none was made.
        ccpaClient.e(
            ccpaVersion, CCPAData(
                ccpaVersion,
                explicitNotice,
                optOut,
                gpc
            )
        )
    }

    override fun setGpc(gpc: Boolean?) {
        this.gpc = gpc
        // The opt-out flag is refreshed from the record getCcpaData returns, not from the gpc
        // argument.
        this.optOut = getCcpaData().a()
    }

    override fun getCcpaData(): CCPAData {
        return ccpaClient.b(ccpaVersion)
    }
}
