/*
 * One campaign entry, mapped from JSON by its serialized names: text and image hash, a linked
 * product, its positions, a validity window given as two Dates, and the router it is tied to. The
 * getters return the stored references, so absent keys come back as null. Dates are parsed by
 * whatever date format the Gson instance uses.
 */
package com.lorrilix.core.networking.pojos.campaign;

import com.lorrilix.core.networking.base.response.PositionResponse;
import com.lorrilix.core.networking.product.ProductRestResponse;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignItemResponse
{
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("imageHash")
    private String imageHash;

    @Expose
    @SerializedName("product")
    private ProductRestResponse product;

    /**
     * The explicit null is the same as the default, so a missing positions key yields null rather
     * than an empty list.
     */
    @Expose
    @SerializedName("positions")
    private List<PositionResponse> positions = null;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("validFrom")
    private Date validFrom;

    /**
     * Neither this class nor its getters check that validTo comes after validFrom.
     */
    @Expose
    @SerializedName("validTo")
    private Date validTo;

    @Expose
    @SerializedName("router")
    private CampaignRouter router;

    public String getDescription()
    {
        return description;
    }

    public String getId()
    {
        return id;
    }

    public String getImageHash()
    {
        return imageHash;
    }

    public List<PositionResponse> getPositions()
    {
        return positions;
    }

    public ProductRestResponse getProduct()
    {
        return product;
    }

    public CampaignRouter getRouter()
    {
        return router;
    }

    public String getTitle()
    {
        return title;
    }

    public Date getValidFrom()
    {
        return validFrom;
    }

    public Date getValidTo()
    {
        return validTo;
    }

    /**
     * Router reference with public fields. major and minor are Strings, the same type
     * SiteRestService.loadSiteWithBeacon takes for its major and minor path values.
     */
    public class CampaignRouter
    {
        @Expose
        @SerializedName("id")
        public String id;

        @Expose
        @SerializedName("major")
        public String major;

        @Expose
        @SerializedName("minor")
        public String minor;

    }
}
