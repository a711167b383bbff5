/*
 * Resolves a consent mediation payload to a ConsentResult, and tests support by name.
 */
package app.resolve;

import app.consent.tcf2.ConsentMediationPayload;
import consent.ConsentResult;

public interface Resolver {
    ConsentResult resolve(ConsentMediationPayload payload);

    boolean supports(String name);
}
