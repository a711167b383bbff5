/*
 * Converts a consent mediation payload into a mediation result payload and publishes a list of
 * consents.
 */
package mediation;

import app.consent.tcf2.ConsentMediationPayload;

import com.usercentrics.sdk.mediation.data.MediationResultPayload;

import java.util.List;

public interface MediationHandler {
    MediationResultPayload createPayload(ConsentMediationPayload consentMediationPayload);

    void publishConsents(List list);
}
