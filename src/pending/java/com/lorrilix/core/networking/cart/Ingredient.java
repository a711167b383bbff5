/*
 * Ingredient line of a cart position, read from JSON by its serialized names and also passed
 * through Android Parcels. Parcel values are read back in sequence with no keys, so the Parcel
 * constructor and writeToParcel must handle the seven fields in the same order.
 */
package com.lorrilix.core.networking.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Ingredient implements Parcelable
{
    @SerializedName("description")
    private String description;

    @SerializedName("discountedValue")
    private double discountedValue;

    @SerializedName("imageHash")
    private String imageHash;

    @SerializedName("pricePerUnit")
    private String pricePerUnit;

    /**
     * A double, unlike the int quantity of a cart position, so fractional amounts fit.
     */
    @SerializedName("quantity")
    private double quantity;

    @SerializedName("unityDescription")
    private String unityDescription;

    @SerializedName("value")
    private double value;

    /**
     * Reads description, value, discountedValue, quantity, imageHash, unityDescription and
     * pricePerUnit in exactly the order writeToParcel writes them. Moving one read without the
     * matching write shifts every later value into the wrong field.
     */
    protected Ingredient(Parcel in)
    {
        description = in.readString();
        value = in.readDouble();
        discountedValue = in.readDouble();
        quantity = in.readDouble();
        imageHash = in.readString();
        unityDescription = in.readString();
        pricePerUnit = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild Ingredient objects from a Parcel, so
     * it must stay public static final and be named CREATOR.
     */
    public static final Creator<Ingredient> CREATOR = new Creator<Ingredient>()
    {
        @Override
        public Ingredient createFromParcel(Parcel in)
        {
            return new Ingredient(in);
        }

        @Override
        public Ingredient[] newArray(int size)
        {
            return new Ingredient[size];
        }
    };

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

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(description);
        dest.writeDouble(value);
        dest.writeDouble(discountedValue);
        dest.writeDouble(quantity);
        dest.writeString(imageHash);
        dest.writeString(unityDescription);
        dest.writeString(pricePerUnit);
    }
}
