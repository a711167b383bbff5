/*
 * Response carrying the verification status from the JSON key verificationStatus as an
 * AgeVerificationStatus. Gson leaves it null when the key is absent or its value matches no
 * constant.
 */
package com.lorrilix.core.networking.verification;

import com.lorrilix.util.network.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class AgeVerificationResponse extends BaseResponse
{
    @SerializedName("verificationStatus")
    private AgeVerificationStatus ageVerificationStatus;

    public AgeVerificationStatus getAgeVerificationStatus()
    {
        return ageVerificationStatus;
    }

}
