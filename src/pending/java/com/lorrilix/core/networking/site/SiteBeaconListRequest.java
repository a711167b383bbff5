/*
 * Request body that puts a list of Beacon objects under the JSON key beacons, as sent by
 * SiteRestService.loadSiteWithBeaconList.
 */
package com.lorrilix.core.networking.site;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SiteBeaconListRequest
{
    @SerializedName("beacons")
    final List<Beacon> beacons;

    public SiteBeaconListRequest(List<Beacon> beacons)
    {
        this.beacons = beacons;
    }
}
