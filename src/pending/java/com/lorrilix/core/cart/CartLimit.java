package com.lorrilix.core.cart;

public class CartLimit {

    private boolean isCartLimitActive;
    private int cartLimit;
    private int cartQuantity;
    private CartLimit.CartLimitState cartLimitState;

    public enum CartLimitState {
        NOT_REACHED,
        ALMOST_REACHED,
        MAX_REACHED,
    }

    public CartLimit(boolean isCartLimitActive, int cartLimit, int cartQuantity) {
        this.isCartLimitActive = isCartLimitActive;
        this.cartLimit = cartLimit;
        this.cartQuantity = cartQuantity;

        // The limit is checked first, so a quantity at or above the limit is MAX_REACHED rather than
        // ALMOST_REACHED. An inactive limit always gives NOT_REACHED.
        if (isCartLimitActive && cartQuantity >= cartLimit) {
            cartLimitState = CartLimitState.MAX_REACHED;
        } else if (isCartLimitActive && isAlmostReaching(cartLimit, cartQuantity)) {
            cartLimitState = CartLimitState.ALMOST_REACHED;
        } else {
            cartLimitState = CartLimitState.NOT_REACHED;
        }
    }

    public int getCartLimit() {
        return cartLimit;
    }

    public CartLimitState getCartLimitState() {
        return cartLimitState;
    }

    public int getCartQuantity() {
        return cartQuantity;
    }

    public boolean isCartLimitActive() {
        return isCartLimitActive;
    }

    /**
     * Float parameters keep the division fractional. With limit 10, quantity 7 gives 0.7, which is
     * not above the threshold, so NOT_REACHED; quantity 8 gives 0.8, so ALMOST_REACHED.
     */
    private boolean isAlmostReaching(float cartLimit, float cartQuantity) {
        //if more than 70% of the cart limit is reached we are almost reaching the limit
        float percentageValueThreshold = 0.7f;
        float percentage = cartQuantity / cartLimit;

        return percentage > percentageValueThreshold;
    }
}
