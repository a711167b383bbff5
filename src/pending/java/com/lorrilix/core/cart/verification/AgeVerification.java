/*
 * Carries, for one cart check, whether age verification is required, the status reported for it
 * and the nonce that identifies the check; the constructor sets all three and the getters only
 * read them.
 */
package com.lorrilix.core.cart.verification;

import com.lorrilix.core.networking.verification.AgeVerificationStatus;

public class AgeVerification {

    private boolean needsVerification;
    private AgeVerificationStatus status;
    private String nonce;

    public AgeVerification(boolean needsVerification, AgeVerificationStatus status, String nonce) {
        this.needsVerification = needsVerification;
        this.status = status;
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    public AgeVerificationStatus getStatus() {
        return status;
    }

    public boolean needsVerification() {
        return needsVerification;
    }
}
