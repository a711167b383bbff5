/*
 * Wrapper holding the campaign items under the key items; the public list stays null when that key
 * is absent.
 */
package com.lorrilix.core.networking.pojos.campaign;

import com.lorrilix.util.network.response.BaseResponse;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignResponse extends BaseResponse
{
    @Expose
    @SerializedName("items")
    public List<CampaignItemResponse> items = null;
}
