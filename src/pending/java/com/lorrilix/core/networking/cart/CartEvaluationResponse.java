/*
 * Holds the reply to a cart evaluation: the cart total, its discount and discounted total, the
 * evaluated line items, the applied promotions, and a flag and nonce for a verification step.
 * @SerializedName ties each private field to its JSON key. The getters return the stored values
 * and list references unchanged, so a key missing from the JSON leaves its list null and its
 * number or flag at the Java default of 0 or false.
 */
package com.lorrilix.core.networking.cart;

import com.lorrilix.core.networking.base.response.PromotionResponse;
import com.lorrilix.util.network.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CartEvaluationResponse extends BaseResponse
{
    @SerializedName("discount")
    private double discount;

    @SerializedName("discountedTotal")
    private double discountedTotal;

    @SerializedName("needsVerification")
    private boolean needsVerification;

    /**
     * Each entry is one line of the evaluated cart, as described by the inner Position class.
     */
    @SerializedName("positions")
    private ArrayList<Position> positions;

    @SerializedName("promotions")
    private ArrayList<PromotionResponse> promotions;

    @SerializedName("total")
    private double total;

    /**
     * Kept next to needsVerification; the getter returns it as received, with no check that it is
     * present when verification is needed.
     */
    @SerializedName("verificationNonce")
    private String verificationNonce;

    public double getDiscount()
    {
        return discount;
    }

    public double getDiscountedTotal()
    {
        return discountedTotal;
    }

    public ArrayList<Position> getPositions()
    {
        return positions;
    }

    public ArrayList<PromotionResponse> getPromotions()
    {
        return promotions;
    }

    public double getTotal()
    {
        return total;
    }

    public String getVerificationNonce()
    {
        return verificationNonce;
    }

    /**
     * One cart line. Unit and total amounts appear both before and after discount, beside the
     * product id, quantity, VAT code, deposit, ingredients, per-line promotions and supplemental
     * costs.
     */
    public class Position
    {
        @SerializedName("deposit")
        private Deposit deposit;

        @SerializedName("description")
        private String description;

        @SerializedName("discountedPrice")
        private double discountedPrice;

        @SerializedName("discountedValue")
        private double discountedValue;

        @SerializedName("ingredients")
        private ArrayList<Ingredient> ingredients;

        /**
         * A separate flag from the ingredients list; nothing here checks that the two agree, so
         * callers may need to null-check the list even when the flag is true.
         */
        @SerializedName("hasIngredients")
        private boolean hasIngredients;

        @SerializedName("price")
        private double price;

        @SerializedName("productId")
        private String productId;

        @SerializedName("promotions")
        private ArrayList<PromotionResponse> promotions;

        @SerializedName("quantity")
        private int quantity;

        /**
         * An ordering key taken from the server; this class does not sort positions by it.
         */
        @SerializedName("sort")
        private int sort;

        /**
         * Declared as List, while the other collections here are ArrayList, so callers get only
         * the List interface.
         */
        @SerializedName("supplementalCosts")
        private List<SupplementalCost> supplementalCosts;

        @SerializedName("value")
        private double value;

        @SerializedName("vatCode")
        private String vatCode;

        public Deposit getDeposit()
        {
            return deposit;
        }

        public String getDescription()
        {
            return description;
        }

        public double getDiscountedPrice()
        {
            return discountedPrice;
        }

        public double getDiscountedValue()
        {
            return discountedValue;
        }

        public boolean hasIngredients()
        {
            return hasIngredients;
        }

        public ArrayList<Ingredient> getIngredients()
        {
            return ingredients;
        }

        public double getPrice()
        {
            return price;
        }

        public String getProductId()
        {
            return productId;
        }

        public ArrayList<PromotionResponse> getPromotions()
        {
            return promotions;
        }

        public int getQuantity()
        {
            return quantity;
        }

        public int getSort()
        {
            return sort;
        }

        public List<SupplementalCost> getSupplementalCosts()
        {
            return supplementalCosts;
        }

        public double getValue()
        {
            return value;
        }

        public String getVatCode()
        {
            return vatCode;
        }
    }

    /**
     * Declared after the Position class but belongs to the outer response; it reads false when the
     * key is absent.
     */
    public boolean isNeedsVerification()
    {
        return needsVerification;
    }
}
