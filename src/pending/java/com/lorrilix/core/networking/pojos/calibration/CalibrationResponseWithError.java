/*
 * Response whose configurationItems object carries one set of calibration values, d0, pl0 and
 * gamma, for each of three BLE keys. All fields are public and marked @Expose, so a Gson instance
 * that only maps exposed fields still fills them.
 */
package com.lorrilix.core.networking.pojos.calibration;

import com.lorrilix.util.network.response.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CalibrationResponseWithError extends BaseResponse
{
    @Expose
    @SerializedName("configurationItems")
    public CalibrationResponse calibrations;

    public class CalibrationResponse
    {
        @Expose
        @SerializedName("BLE_ESTIMOTE")
        public RouterCalibration estimoteCalibration;

        @Expose
        @SerializedName("BLE_RECO")
        public RouterCalibration recoCalibration;

        @Expose
        @SerializedName("BLE_WELLCORE")
        public RouterCalibration wellcoreCalibration;

        /**
         * The same three-number shape is reused for every key. A key missing from the JSON leaves
         * its field null, and a missing number leaves 0.0.
         */
        public class RouterCalibration
        {
            @Expose
            @SerializedName("d0")
            public double d0;

            @Expose
            @SerializedName("pl0")
            public double pl0;

            @Expose
            @SerializedName("gamma")
            public double gamma;
        }
    }
}
