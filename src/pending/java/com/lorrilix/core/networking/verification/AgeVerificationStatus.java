/*
 * Four verification states, each matched in JSON by @SerializedName to the same uppercase string.
 */
package com.lorrilix.core.networking.verification;

import com.google.gson.annotations.SerializedName;

public enum AgeVerificationStatus
{
    @SerializedName("VERIFIED")
    VERIFIED,

    @SerializedName("DECLINED")
    DECLINED,

    @SerializedName("DONE")
    DONE,

    @SerializedName("PENDING")
    PENDING
}
