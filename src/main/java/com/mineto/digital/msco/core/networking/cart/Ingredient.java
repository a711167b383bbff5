/*
 * Holds an ingredient record from the cart networking payload, filled by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the fields in the same order: description, value,
 * discountedValue, quantity, imageHash, unityDescription and then pricePerUnit. Changing the order
 * on only one side would make values land in the wrong fields. There are no setters, so values
 * come only from Gson or from a parcel.
 */
package com.mineto.digital.msco.core.networking.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Ingredient
    implements Parcelable
{

    /**
     * Android uses this factory to rebuild instances from a Parcel; newArray returns an array of i
     * null slots.
     */
    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>() {

        public Ingredient createFromParcel(Parcel parcel)
        {
            return new Ingredient(parcel);
        }

        public Ingredient[] newArray(int i)
        {
            return new Ingredient[i];
        }

    };
    @SerializedName("description")
    private String description;
    @SerializedName("discountedValue")
    private double discountedValue;
    @SerializedName("imageHash")
    private String imageHash;
    @SerializedName("pricePerUnit")
    private String pricePerUnit;
    @SerializedName("quantity")
    private double quantity;
    @SerializedName("unityDescription")
    private String unityDescription;
    @SerializedName("value")
    private double value;

    /**
     * Reads in exactly the order writeToParcel writes, because Parcel values carry no field names.
     */
    protected Ingredient(Parcel parcel)
    {
        description = parcel.readString();
        value = parcel.readDouble();
        discountedValue = parcel.readDouble();
        quantity = parcel.readDouble();
        imageHash = parcel.readString();
        unityDescription = parcel.readString();
        pricePerUnit = parcel.readString();
    }

    public int describeContents()
    {
        return 0;
    }

    public String getDescription()
    {
        return description;
    }

    public double getDiscountedValue()
    {
        return discountedValue;
    }

    public String getImageHash()
    {
        return imageHash;
    }

    public String getPricePerUnit()
    {
        return pricePerUnit;
    }

    public double getQuantity()
    {
        return quantity;
    }

    public String getUnityDescription()
    {
        return unityDescription;
    }

    public double getValue()
    {
        return value;
    }

    /**
     * The flags argument i is not used; every field is always written in the fixed order.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(description);
        parcel.writeDouble(value);
        parcel.writeDouble(discountedValue);
        parcel.writeDouble(quantity);
        parcel.writeString(imageHash);
        parcel.writeString(unityDescription);
        parcel.writeString(pricePerUnit);
    }

}
