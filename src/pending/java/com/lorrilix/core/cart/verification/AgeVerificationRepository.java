/*
 * Remembers which verification nonce last came back verified and uses it to decide whether a cart
 * evaluation still requires an age check. verifyAge first cancels the previous request and then
 * sends the nonce to the age verification service. Its callbacks update the remembered nonce
 * before notifying the caller, so a needsVerification call made from inside that callback already
 * sees the new outcome. Both methods share the one instance returned by getInstance.
 */
package com.lorrilix.core.cart.verification;

import com.lorrilix.core.cart.evaluation.CartEvaluationResult;
import com.lorrilix.core.networking.APICallerProvider;
import com.lorrilix.core.networking.verification.AgeVerificationResponse;
import com.lorrilix.core.networking.verification.AgeVerificationStatus;
import com.lorrilix.util.network.APICallback;
import com.lorrilix.util.resource.Resource;
import com.lorrilix.util.resource.ResourceError;

import apicall.Call;

import java.util.Objects;

public class AgeVerificationRepository {
    public interface VerificationCallback {
        void onVerificationComplete(Resource<AgeVerificationStatus> ageVerificationStatus);
    }

    /**
     * Only the latest request is kept, so cancelCurrentCall cannot reach any older one.
     */
    private Call<AgeVerificationResponse> mCall;
    /**
     * Null means no nonce is currently verified.
     */
    private String mVerifiedNonce;

    private static final AgeVerificationRepository instance = new AgeVerificationRepository();

    public static AgeVerificationRepository getInstance() {
        return instance;
    }

    private AgeVerificationRepository() {
        mVerifiedNonce = null;
    }

    public void cancelCurrentCall() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * For example, with a verified nonce "n1", a cart asking for verification with nonce "n1"
     * returns false, and one with "n2" returns true.
     */
    public boolean needsVerification(CartEvaluationResult cartEvaluationResult) {
        if (!cartEvaluationResult.getNeedsVerification()) {
            return false;
        }

        // Verification is needed again as soon as the cart's nonce differs from the last verified
        // one. Nothing counts as verified while no nonce has been verified.
        return mVerifiedNonce == null
                || !Objects.equals(cartEvaluationResult.getVerificationNonce(), mVerifiedNonce);
    }

    public void verifyAge(String verificationNonce, VerificationCallback callback) {
        cancelCurrentCall();
        mCall = APICallerProvider.getApiCaller().getAgeVerificationsRestService().verifyAge(verificationNonce);
        mCall.enqueue(new APICallback<AgeVerificationResponse>() {
            @Override
            public void onSuccess(int statusCode, AgeVerificationResponse response) {
                // Any status other than VERIFIED clears the stored nonce, so the next
                // needsVerification call asks again.
                if (response.getAgeVerificationStatus() == AgeVerificationStatus.VERIFIED) {
                    mVerifiedNonce = verificationNonce;
                } else {
                    mVerifiedNonce = null;
                }

                callback.onVerificationComplete(Resource.success(response.getAgeVerificationStatus()));
            }

            @Override
            public void onError(int statusCode, ResourceError error) {
                // A failed request also clears it, and the caller gets an error resource that
                // carries no status.
                mVerifiedNonce = null;

                callback.onVerificationComplete(Resource.error(error, null));
            }
        });
    }

}
