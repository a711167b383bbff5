package com.lorrilix.core.networking;

import com.lorrilix.core.networking.pojos.calibration.CalibrationResponseWithError;
import com.lorrilix.core.networking.pojos.campaign.CampaignResponse;

import ik0.b_2;

import lk0.a_2;
import lk0.f_2;
import lk0.k_2;
import lk0.o_2;
import lk0.s_2;

import xi0.c0_2;
import xi0.e0_2;
import xi0.x_2;

public interface ShopmapRestService {
    /**
     * Load the image tiles for a map.
     *
     * @return the response of the request.
     */
    @f_2("resources/{mapId}/tiles.zip")
    b_2<e0_2> loadMapTiles(@s_2("mapId") String mapId);

    /**
     * Load metadata for a given map.
     *
     * @return the response of the request.
     */
    @f_2("map/{id}/json")
    @k_2("Content-Type: application/json")
    b_2<e0_2> loadMap(@s_2("id") final String id);

    /**
     * Load all available campaign items.
     * @param siteId the id of the site the request is for.
     * @return the campaign items.
     */
    @f_2("campaign/list/{siteId}")
    b_2<CampaignResponse> loadCampaignItems(@s_2("siteId") String siteId);

    /**
     * Sends collected statistics to the server.
     *
     * @param body the statistics body
     * @return the call to the rest server.
     */
    @o_2("userstats/add")
    @k_2("Content-Type: application/json")
    b_2<e0_2> sendUserStats(@a_2 c0_2 body);

    /**
     * Loads the calibration config for the given hardware identifier, passed as a path segment.
     */
    @f_2("calibration/getpathlossconfig/{hardware}")
    @k_2("Content-Type: application/json")
    b_2<CalibrationResponseWithError> loadCalibration(@s_2("hardware") String hardware);

    /**
     * This service call will be used to send the calibration data to the server.
     *
     * @param body the calibration data.
     * @return the call to the rest server.
     */
    @o_2("calibration/add")
    @k_2("Content-Type: application/json")
    b_2<e0_2> sendCalibrationData(@a_2 c0_2 body);

    /**
     * Builds request bodies for the JSON endpoints above.
     */
    class JSONRequestBody {
        /**
         * The charset is stated explicitly so the body is labelled as UTF-8.
         */
        private static x_2 JSON = x_2.g("application/json; charset=utf-8");

        /**
         * The JSON string is passed on as given, with no validation.
         */
        public static c0_2 create(String json) {
            return c0_2.d(JSON, json);
        }
    }
}
