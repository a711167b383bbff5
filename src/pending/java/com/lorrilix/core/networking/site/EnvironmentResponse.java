/*
 * Read-only description of one site environment: floor number, id, name, extents maxX and maxY, an
 * integer offset to north and a rendering flag. Gson fills the fields through @Expose and
 * @SerializedName. Absent numbers read 0 and the flag reads false.
 */
package com.lorrilix.core.networking.site;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class EnvironmentResponse
{
    @Expose
    @SerializedName("floorNum")
    private int floorNum;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("maxX")
    private double maxX;

    @Expose
    @SerializedName("maxY")
    private double maxY;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * An int, while the extents are doubles, so the server must send a whole number here.
     */
    @Expose
    @SerializedName("offsetToNorth")
    private int offsetToNorth;

    @Expose
    @SerializedName("rendering")
    private boolean rendering;

    public int getFloorNum()
    {
        return floorNum;
    }

    public String getId()
    {
        return id;
    }

    public double getMaxX()
    {
        return maxX;
    }

    public double getMaxY()
    {
        return maxY;
    }

    public String getName()
    {
        return name;
    }

    public int getOffsetToNorth()
    {
        return offsetToNorth;
    }

    public boolean isRendering()
    {
        return rendering;
    }
}
